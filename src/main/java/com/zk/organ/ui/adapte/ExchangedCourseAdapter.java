/*
 * Shows redeemed courses in a RecyclerView. Each row shows a cover image, built from a fixed CDN
 * prefix plus the entity's cover path, along with the chapter name, course name and duration text.
 * The bound entity is stored on the holder. A tap anywhere on the row passes that entity to the
 * ClickItemListener, if one is set.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.RedeemCourseEntity;

import java.util.List;

public class ExchangedCourseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero and addRedeemCourseEntity does nothing.
     */
    private List<RedeemCourseEntity> redeemCourseEntities;
    private ClickItemListener clickItemListener;

    public ExchangedCourseAdapter(Context context, List<RedeemCourseEntity> redeemCourseEntities) {
        this.context = context;
        this.redeemCourseEntities = redeemCourseEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.exchanged_course_item, parent, false);
        return new ExchangeCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExchangeCourseHolder exchangeCourseHolder = (ExchangeCourseHolder) holder;
        RedeemCourseEntity redeemCourseEntity = redeemCourseEntities.get(position);
        String whImgResult = redeemCourseEntity.getCover();
        String chapterName = redeemCourseEntity.getChapterName();
        String courseName = redeemCourseEntity.getCourseName();
        String chapterDuration = redeemCourseEntity.getDuration();
        // The cover path is appended directly after the prefix's trailing slash, so "a/b.jpg"
        // yields prefix + "a/b.jpg". A null cover becomes the text "null" through string
        // concatenation.
        Uri uri = Uri.parse("https://cdnapi.sample.example/" + whImgResult);
        exchangeCourseHolder.courseImg.setImageURI(uri);
        exchangeCourseHolder.tvChapterName.setText(chapterName);
        exchangeCourseHolder.tvCourseName.setText(courseName);
        exchangeCourseHolder.tvChapterDuration.setText(chapterDuration);
        // Stored so onClick reports the entity this holder currently shows, since holders are
        // reused across positions.
        exchangeCourseHolder.setRedeemCourseEntity(redeemCourseEntity);
    }

    @Override
    public int getItemCount() {
        return redeemCourseEntities == null ? 0 : redeemCourseEntities.size();
    }

    /**
     * Appends to the shared list without sending a change notification.
     */
    public void addRedeemCourseEntity(List<RedeemCourseEntity> courseEntities) {
        if (redeemCourseEntities != null) {
            redeemCourseEntities.addAll(courseEntities);
        }
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    class ExchangeCourseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.course_img)
        SimpleDraweeView courseImg;

        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;

        @BindView(R.id.tv_course_name)
        TextView tvCourseName;

        @BindView(R.id.tv_chapter_duration)
        TextView tvChapterDuration;

        private RedeemCourseEntity redeemCourseEntity;

        ExchangeCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable. The listener is read at click time, so it may be set
            // after rows already exist.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (clickItemListener != null) {
                clickItemListener.clickItem(redeemCourseEntity);
            }
        }

        public void setRedeemCourseEntity(RedeemCourseEntity redeemCourseEntity) {
            this.redeemCourseEntity = redeemCourseEntity;
        }
    }

    public interface ClickItemListener {
        void clickItem(RedeemCourseEntity redeemCourseEntity);
    }
}

/*
 * Lists CourseOnlineEntity courses in a RecyclerView, one card per course. The caller sets the
 * list, may append more entries, and registers an ItemClickListener. onBindViewHolder fills a card
 * from the entry at its position: type icon, price or exchange button, cover image, title,
 * duration and lesson count. It then stores that entry in the holder. The holder's row click
 * listener passes the stored entry to the adapter's listener.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseOnlineEntity;

import java.math.BigDecimal;
import java.util.List;

public class ParentUniversityAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setCourseOnlineEntities is called; while it is null no rows are reported.
     */
    private List<CourseOnlineEntity> courseOnlineEntities;
    private String type;

    public ParentUniversityAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setCourseOnlineEntities(List<CourseOnlineEntity> courseOnlineEntities) {
        this.courseOnlineEntities = courseOnlineEntities;
    }

    /**
     * Appends only to an existing list. If called before setCourseOnlineEntities, the new entries
     * are dropped.
     */
    public void addCourseOnlineEntities(List<CourseOnlineEntity> courseOnlineEntities) {
        if (this.courseOnlineEntities != null) {
            this.courseOnlineEntities.addAll(courseOnlineEntities);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_welfare_item, parent, false);
        return new VipWelfareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipWelfareHolder vipWelfareHolder = (VipWelfareHolder) holder;
        // Only the first card hides its divider, so lines appear between cards and not above the
        // list.
        if (position == 0) {
            vipWelfareHolder.viewLine.setVisibility(View.GONE);
        } else {
            vipWelfareHolder.viewLine.setVisibility(View.VISIBLE);
        }

        CourseOnlineEntity courseOnlineEntity = courseOnlineEntities.get(position);
        String cover = courseOnlineEntity.getCover();
        int classType = courseOnlineEntity.getClassType();
        String title = courseOnlineEntity.getTitle();
        BigDecimal price = courseOnlineEntity.getPrice();
        String chapterDuration = courseOnlineEntity.getChapterDuration();
        int chapterCount = courseOnlineEntity.getChapterCount();
        String payType = courseOnlineEntity.getPayType();

        // classType 0 shows the video icon and 1 shows the audio icon. Any other value leaves the
        // icon unchanged.
        if (classType == 0) {
            vipWelfareHolder.ivType.setImageResource(R.mipmap.video);
        } else if (1 == classType) {
            vipWelfareHolder.ivType.setImageResource(R.mipmap.audio);
        }

        // payType chooses what is shown: "cash" shows the price text, and "integral" shows the
        // exchange button instead.
        if ("cash".equals(payType)) {
            vipWelfareHolder.ivExchangeButton.setVisibility(View.GONE);
            vipWelfareHolder.tvPrice.setVisibility(View.VISIBLE);
        } else if ("integral".equals(payType)) {
            vipWelfareHolder.ivExchangeButton.setVisibility(View.VISIBLE);
            vipWelfareHolder.tvPrice.setVisibility(View.GONE);
        }

        // The cover path is appended to a fixed base address to form the image URI.
        Uri uri = Uri.parse("https://cdn.example/" + cover);
        vipWelfareHolder.courseImg.setImageURI(uri);
        vipWelfareHolder.tvCourseTitle.setText(title);
        vipWelfareHolder.tvCourseDuration.setText(chapterDuration);
        // The chapter count gets a fixed text suffix; for example, 5 becomes "5小节".
        vipWelfareHolder.tvCourseCount.setText(chapterCount + "小节");
        // The price is shown after a yuan sign using BigDecimal.toString, which keeps the scale;
        // for example, 19.90 gives "¥ 19.90".
        vipWelfareHolder.tvPrice.setText("¥ " + price.toString());

        // Stored after the card is filled, so a tap on this card reports the course now shown.
        vipWelfareHolder.setCourseOnlineEntity(courseOnlineEntity);
    }

    @Override
    public int getItemCount() {
        return this.courseOnlineEntities == null ? 0 : this.courseOnlineEntities.size();
    }

    class VipWelfareHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_img)
        SimpleDraweeView courseImg;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_duration)
        TextView tvCourseDuration;
        @BindView(R.id.tv_course_count)
        TextView tvCourseCount;
        @BindView(R.id.iv_exchange_button)
        ImageView ivExchangeButton;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_type)
        ImageView ivType;
        private CourseOnlineEntity courseOnlineEntity;

        VipWelfareHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Installed once per holder. It reads the adapter's listener and the bound course only
            // when a tap happens, so both can change after the holder is created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.clickItem(courseOnlineEntity);
                    }
                }
            });
        }

        public void setCourseOnlineEntity(CourseOnlineEntity courseOnlineEntity) {
            this.courseOnlineEntity = courseOnlineEntity;
        }
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void clickItem(CourseOnlineEntity courseOnlineEntity);
    }
}

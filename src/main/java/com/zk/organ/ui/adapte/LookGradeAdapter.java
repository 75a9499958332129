/*
 * Shows one grade record. Position 0 is a header filled from the child and grade entities, and
 * each later position p shows scorePicDatas at index p - 1. The setters only store references, so
 * the caller must set the data and then notify. Picture cells show a video's cover or the file's
 * URL, and a tap reports the whole picture list with the picture's own index.
 */
package com.zk.organ.ui.adapte;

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
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 查看成绩：第一项是孩子和这条成绩的信息（科目、类型、分数、日期），其后每项一张成绩图片，
 * 点击图片回调 onItemClick(全部图片, 图片下标)。
 */
public class LookGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PIC = 1;

    private ChildGradeEntity gradeEntity;
    private ChildEntity childEntity;
    private List<FileCloudEntity> scorePicDatas;
    private OnItemClickListener onItemClickListener;

    public void setGradeEntity(ChildGradeEntity gradeEntity) {
        this.gradeEntity = gradeEntity;
    }

    public void setChildEntity(ChildEntity childEntity) {
        this.childEntity = childEntity;
    }

    public void setScorePicDatas(List<FileCloudEntity> scorePicDatas) {
        this.scorePicDatas = scorePicDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header appears even when there are no pictures.
        return position == 0 ? TYPE_HEAD : TYPE_PIC;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.look_grade_head_item, parent, false));
        }
        return new PicHolder(inflater.inflate(R.layout.look_grade_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The child and the grade are checked separately, so either part is filled when
            // present and a null entity skips its views.
            if (childEntity != null) {
                headHolder.sdvChildImg.setImageURI(Uri.parse("https://cdn.example/" + childEntity.getChildrenImg()));
                headHolder.tvChildName.setText(childEntity.getName());
            }
            if (gradeEntity != null) {
                headHolder.tvSubject.setText(gradeEntity.getSubject());
                headHolder.tvType.setText(gradeEntity.getType());
                BigDecimal score = gradeEntity.getScore();
                // stripTrailingZeros followed by toPlainString prints 95.50 as "95.5" and 100.00
                // as "100" rather than "1E+2". A null score shows an empty string.
                headHolder.tvScore.setText(score == null ? "" : score.stripTrailingZeros().toPlainString());
                headHolder.tvDate.setText(gradeEntity.getScoreDate());
            }
            return;
        }
        PicHolder picHolder = (PicHolder) holder;
        // Shifts past the header: adapter position 3 reads picture index 2.
        final int picPosition = position - 1;
        FileCloudEntity entity = scorePicDatas.get(picPosition);
        boolean isVideo = "video".equals(entity.getFileType());
        picHolder.ivVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // A video shows its cover with the play icon; any other file shows its file URL.
        String url = isVideo ? entity.getShowPicUrl() : entity.getFileUrl();
        if (url != null) {
            picHolder.sdvPic.setImageURI(Uri.parse(url));
        }
        picHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the picture index, not the adapter position, so the first picture
                    // under the header is 0.
                    onItemClickListener.onItemClick(scorePicDatas, picPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One header plus one row per picture. A null list gives only the header.
        return 1 + (scorePicDatas == null ? 0 : scorePicDatas.size());
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_child_img)
        SimpleDraweeView sdvChildImg;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_date)
        TextView tvDate;

        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_pic)
        SimpleDraweeView sdvPic;
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        PicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The play icon is set once when the holder is created; onBindViewHolder only shows or
            // hides it.
            ivVideo.setImageResource(R.mipmap.play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<FileCloudEntity> fileCloudEntities, int pos);
    }
}

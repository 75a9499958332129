/*
 * Adapts collected-course entities to CheckableListAdapter rows. The check mark is kept on each
 * entity's checkedStatus flag. bindRow shows the cover, the title and a category label, and row
 * clicks go to a listener set by the page, along with the list and the edit flag.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseCollectionEntity;

import java.util.List;

/**
 * 我收藏的课程：封面、标题、课程类别（机构课程 / 线上视频 / 线上音频）。点击一行回调 onCollectionItemClick。
 */
public class MyCollectAdapter extends CheckableListAdapter<CourseCollectionEntity> {
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnCollectionItemClickListener onCollectionItemClick;

    public MyCollectAdapter(Context context) {
        super(context);
    }

    public void setOnCollectionItemClick(OnCollectionItemClickListener onCollectionItemClick) {
        this.onCollectionItemClick = onCollectionItemClick;
    }

    /**
     * 勾选记录由页面自己维护，这里无事可做
     */
    public void initListCheckedCourse() {
    }

    public void clearListCheckedCourse() {
    }

    @Override
    protected boolean isChecked(CourseCollectionEntity entity) {
        return entity.getCheckedStatus();
    }

    @Override
    protected void setChecked(CourseCollectionEntity entity, boolean checked) {
        entity.setCheckedStatus(checked);
    }

    @Override
    protected void bindRow(RowHolder holder, CourseCollectionEntity entity) {
        holder.sdvImg.setImageURI(Uri.parse("https://cdn.example/" + entity.getCover()));
        holder.tvTitle.setText(entity.getTitle());
        // The category is chosen in order: courseType 0 means an organization course whatever
        // classType holds. Otherwise classType 1 shows audio, and every other classType, including
        // 0, shows video. For example, courseType 1 with classType 2 gives the video label. Every
        // branch sets the text, so a recycled row never keeps an old label.
        if (entity.getCourseType() == 0) {
            holder.tvSub.setText(R.string.collect_course_organ);
        } else if (entity.getClassType() == 1) {
            holder.tvSub.setText(R.string.collect_course_audio);
        } else {
            holder.tvSub.setText(R.string.collect_course_video);
        }
    }

    @Override
    protected void onRowClick(int position) {
        if (onCollectionItemClick != null) {
            // Passes the backing list and editStatus so the page can act on the entity at that
            // position.
            onCollectionItemClick.onCollectionItemClick(position, list, editStatus);
        }
    }

    public interface OnCollectionItemClickListener {
        void onCollectionItemClick(int position, List<CourseCollectionEntity> list, boolean editStatus);
    }
}

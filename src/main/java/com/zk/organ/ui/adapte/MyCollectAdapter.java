package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseCollectionEntity;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的课程：封面、标题、课程类别（机构课程 / 线上视频 / 线上音频）。
 * 编辑模式下每行显示勾选框（勾选状态存在 CourseCollectionEntity 中），点击一行回调 onCollectionItemClick。
 */
public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.CollectHolder> {
    private final Context mContext;
    private List<CourseCollectionEntity> list = new ArrayList<>();
    private List<CourseCollectionEntity> listCheckedCourse = new ArrayList<>();
    private boolean editStatus;
    private AutoLoadMoreAdapter loadMoreAdapter;
    private OnCollectionItemClickListener onCollectionItemClick;

    public MyCollectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 外层的加载更多适配器，增删数据后由它刷新
     */
    public void setAdapter(AutoLoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public void setOnCollectionItemClick(OnCollectionItemClickListener onCollectionItemClick) {
        this.onCollectionItemClick = onCollectionItemClick;
    }

    public void setList(List<CourseCollectionEntity> list) {
        this.list = list == null ? new ArrayList<CourseCollectionEntity>() : list;
    }

    public void addList(List<CourseCollectionEntity> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public List<CourseCollectionEntity> getList() {
        return list;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    /**
     * 进入编辑模式时已勾选的课程为空
     */
    public void initListCheckedCourse() {
        listCheckedCourse = new ArrayList<>();
    }

    public void clearListCheckedCourse() {
        listCheckedCourse.clear();
    }

    /**
     * 取消全部勾选
     */
    public void resetCheckedStatus() {
        for (CourseCollectionEntity entity : list) {
            entity.setCheckedStatus(false);
        }
    }

    /**
     * 删除成功后从列表移除这些课程
     */
    public void changeData(List<CourseCollectionEntity> removed) {
        if (removed != null) {
            list.removeAll(removed);
            listCheckedCourse.removeAll(removed);
        }
        refresh();
    }

    /**
     * 在详情页取消收藏后移除该行；位置无效时不做任何事
     */
    public void deleteData(int position) {
        if (position >= 0 && position < list.size()) {
            listCheckedCourse.remove(list.remove(position));
            refresh();
        }
    }

    private void refresh() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CollectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_collect_item, parent, false);
        return new CollectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectHolder holder, int position) {
        CourseCollectionEntity entity = list.get(position);
        holder.sdvImg.setImageURI(Uri.parse("https://cdn.example/" + entity.getCover()));
        holder.tvTitle.setText(entity.getTitle());
        if (entity.getCourseType() == 0) {
            holder.tvSub.setText(R.string.collect_course_organ);
        } else if (entity.getClassType() == 1) {
            holder.tvSub.setText(R.string.collect_course_audio);
        } else {
            holder.tvSub.setText(R.string.collect_course_video);
        }
        holder.cbChecked.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        holder.cbChecked.setChecked(editStatus && entity.getCheckedStatus());
        // 已勾选的课程随绑定同步
        if (editStatus && entity.getCheckedStatus()) {
            if (!listCheckedCourse.contains(entity)) {
                listCheckedCourse.add(entity);
            }
        } else {
            listCheckedCourse.remove(entity);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CollectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cb_checked)
        CheckBox cbChecked;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub)
        TextView tvSub;

        CollectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cbChecked.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onCollectionItemClick != null && position != RecyclerView.NO_POSITION) {
                onCollectionItemClick.onCollectionItemClick(position, list, editStatus);
            }
        }
    }

    public interface OnCollectionItemClickListener {
        void onCollectionItemClick(int position, List<CourseCollectionEntity> list, boolean editStatus);
    }
}

/*
 * Shows a horizontal strip of topic names in which one position is drawn as selected. The adapter
 * never changes the selection itself: a click only reports the position and topic. The page then
 * calls setCheckedPosition and refreshes, and onBindViewHolder redraws the color and indicator.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.TopicEntity;

import java.util.List;

/**
 * 广场页顶部的话题栏（横向文字标签），选中的话题高亮并带下划线。
 * 点击只回调 click(位置, 话题)，选中位置由页面通过 setCheckedPosition 设置后刷新。
 */
public class PlazaTitleAdapter extends RecyclerView.Adapter<PlazaTitleAdapter.TitleHolder> {
    private final Context mContext;
    private List<TopicEntity> topicEntities;
    /**
     * Defaults to 0, so the first topic is highlighted until the page sets another; a value
     * outside the list highlights nothing.
     */
    private int checkedPosition;
    private ItemClickListener itemClickListener;

    public PlazaTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setTopicEntities(List<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
    }

    /**
     * Only stores the value; rows redraw after the page notifies the adapter.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.plaza_title_item, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        TopicEntity topicEntity = topicEntities.get(position);
        holder.tvTitleName.setText(topicEntity.getName());
        // Color and indicator are set in both cases because holders are recycled. INVISIBLE keeps
        // the indicator's space in the layout where GONE would drop it.
        boolean checked = position == checkedPosition;
        holder.tvTitleName.setTextColor(checked ? 0xff00cccc : 0xff666666);
        holder.viewIndicator.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return topicEntities == null ? 0 : topicEntities.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title_name)
        TextView tvTitleName;
        @BindView(R.id.view_indicator)
        View viewIndicator;

        TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One click listener per holder, set at creation; the row is looked up at click time,
            // not captured at bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or before
            // layout, and the check keeps that value from indexing the list.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.click(position, topicEntities.get(position));
            }
        }
    }

    public interface ItemClickListener {
        void click(int position, TopicEntity topicEntity);
    }
}

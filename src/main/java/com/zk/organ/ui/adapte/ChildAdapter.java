/*
 * Lists children as rows of an avatar and a name, and marks the child at selectedPosition with a
 * check image. Callers set the list and the selected index through setters, neither of which
 * notifies, and then refresh the RecyclerView. Each bind hands its holder both the index and the
 * ChildEntity, so a click reports both to the ClickItem listener without looking the list up
 * again.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to 0, so the first child shows as selected until another index is set; an index
     * outside the list marks no row.
     */
    private int selectedPosition;

    private List<ChildEntity> childEntities;

    public void setChildrens(List<ChildEntity> childEntities) {
        this.childEntities = childEntities;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout attributes on the row's root view, and the
        // RecyclerView gives the row default layout params instead.
        View view = View.inflate(viewGroup.getContext(), R.layout.recycler_child_item, null);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ChildViewHolder holder = (ChildViewHolder) viewHolder;
        ChildEntity childEntity = childEntities.get(i);
        String name = childEntity.getName();
        String childrenImg = childEntity.getChildrenImg();
        holder.sdvChildImg.setImageURI("https://cdn.example/" + childrenImg);
        holder.tvChildName.setText(name);
        holder.setPosition(i);
        holder.setChild(childEntity);
        // Both branches set visibility, because a recycled holder may still show the mark from its
        // previous row.
        if (selectedPosition == i) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return childEntities == null ? 0 : childEntities.size();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_img)
        SimpleDraweeView sdvChildImg;
        @BindView(R.id.iv_selected_img)
        ImageView ivSelected;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;

        /**
         * Holds the bound index and entity for the click callback; every bind replaces both.
         */
        private int position;
        private ChildEntity child;

        ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClick != null) {
                mItemClick.onClick(position,child);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setChild(ChildEntity child) {
            this.child = child;
        }
    }

    private ClickItem mItemClick;

    public void setOnItemClickListener(ClickItem clickItem) {
        this.mItemClick = clickItem;
    }

    public interface ClickItem {
        void onClick(int position, ChildEntity child);
    }

}

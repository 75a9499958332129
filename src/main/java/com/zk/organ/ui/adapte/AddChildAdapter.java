/*
 * Horizontal list of children with one extra add item at the end. Positions below the child count
 * are children and the last position is the add item, so a null list still shows the add item.
 * Both click paths hand the listener the adapter's own list reference; changes the listener makes
 * to that list show on the next bind, once the caller notifies the adapter.
 */
package com.zk.organ.ui.adapte;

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
import com.zk.organ.trunk.entity.ChildEntity;

import java.util.List;

/**
 * 注册时填写的孩子列表（横向），每个孩子显示头像和名字，末尾多一项"添加孩子"。
 * 点孩子回调 childItemClick，点添加项回调 addChildItemClick，两者都带上当前整个列表。
 */
public class AddChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHILD = 0;
    private static final int TYPE_ADD = 1;

    private List<ChildEntity> childEntities;
    private ItemClickListener itemClickListener;

    public void setChildrens(List<ChildEntity> childEntities) {
        // Keeps the reference, not a copy, so the caller must notify the adapter after changing
        // the list.
        this.childEntities = childEntities;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With two children, positions 0 and 1 are TYPE_CHILD and position 2 is TYPE_ADD.
        return position < childCount() ? TYPE_CHILD : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_add_item, parent, false);
            return new AddHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_item, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Add items have nothing to bind; their whole look comes from the layout.
        if (holder instanceof ChildHolder) {
            ChildHolder childHolder = (ChildHolder) holder;
            ChildEntity entity = childEntities.get(position);
            String img = entity.getChildrenImg();
            // A null image path leaves the image view as it is.
            if (img != null) {
                // 新填写的孩子头像还在本地，已上传的是相对路径
                childHolder.sdvChildImg.setImageURI(Uri.parse(img.startsWith("/") ? "file://" + img
                        : "https://cdn.example/" + img));
            }
            childHolder.tvChildName.setText(entity.getName());
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of children, for the trailing add item; a null or empty list
        // gives 1.
        return childCount() + 1;
    }

    private int childCount() {
        return childEntities == null ? 0 : childEntities.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_child_img)
        SimpleDraweeView sdvChildImg;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;

        ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so a click made while the item has no
            // position (NO_POSITION) is dropped.
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.childItemClick(position, childEntities);
            }
        }
    }

    class AddHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AddHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The add item passes the whole list, which is null until setChildrens has been called
            // with a list.
            if (itemClickListener != null) {
                itemClickListener.addChildItemClick(childEntities);
            }
        }
    }

    /**
     * Both callbacks receive the adapter's list reference, not a copy.
     */
    public interface ItemClickListener {
        void childItemClick(int position, List<ChildEntity> list);

        void addChildItemClick(List<ChildEntity> list);
    }
}

/*
 * Lists the chosen labels, each showing the name of its wrapped HomeEntity, and passes delete taps
 * to a listener. The adapter only holds the references it is given. It neither removes the item
 * nor notifies, so the listener must change the lists and refresh this adapter. The category list
 * is kept only to be passed along with each delete.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChoosedLabeEntity;
import com.zk.organ.trunk.entity.HomeEntity;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

/**
 * 机构主营业务页已选的标签（横向），每个标签带删除按钮。
 * 删除回调带上已选列表和全部分类，由页面同步取消分类列表中的选中状态。
 */
public class MainBusinessAdapter extends RecyclerView.Adapter<MainBusinessAdapter.LabelHolder> {
    private List<ChoosedLabeEntity> list;
    private List<ParentTypeEntity> parentList;
    private OnItemDeleteListener onItemDeleteListener;

    public void setList(List<ChoosedLabeEntity> list) {
        this.list = list;
    }

    public void setParentList(List<ParentTypeEntity> parentList) {
        this.parentList = parentList;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_business_label_item, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        HomeEntity homeEntity = list.get(position).getHomeEntity();
        // A chosen entry without a HomeEntity shows an empty name.
        holder.tvLabelName.setText(homeEntity == null ? "" : homeEntity.getName());
    }

    @Override
    public int getItemCount() {
        // Shows no rows until setList supplies a list.
        return list == null ? 0 : list.size();
    }

    class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_label_name)
        TextView tvLabelName;
        @BindView(R.id.tv_label_delete)
        TextView tvLabelDelete;

        LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the delete text takes clicks; tapping the name does nothing.
            tvLabelDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips NO_POSITION, which occurs while a layout is pending.
            if (onItemDeleteListener != null && position != RecyclerView.NO_POSITION) {
                // Passes the same list objects this adapter renders, so changes the listener makes
                // show after the next notify.
                onItemDeleteListener.onDelete(position, list, parentList);
            }
        }
    }

    public interface OnItemDeleteListener {
        void onDelete(int position, List<ChoosedLabeEntity> entities, List<ParentTypeEntity> parentTypeEntities);
    }
}

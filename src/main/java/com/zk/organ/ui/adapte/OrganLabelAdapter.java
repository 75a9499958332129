/*
 * Binds one text label per string from the list reference set by setLabelList, and reports zero
 * items while none is set. It inflates from the parent's context, so it needs no constructor
 * arguments.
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

import java.util.List;

/**
 * 横向的小标签（机构特色等），每个字符串一个标签，只展示不响应点击。
 */
public class OrganLabelAdapter extends RecyclerView.Adapter<OrganLabelAdapter.LabelHolder> {
    private List<String> labelList;

    /**
     * 只保存引用，由调用方 notify
     */
    public void setLabelList(List<String> labelList) {
        // The list is not copied; changes made to it later show only after the caller notifies.
        this.labelList = labelList;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organ_label_item, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        // The text is the only state in a row, so rebinding a recycled holder replaces all of it.
        holder.tvLabel.setText(labelList.get(position));
    }

    @Override
    public int getItemCount() {
        return labelList == null ? 0 : labelList.size();
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

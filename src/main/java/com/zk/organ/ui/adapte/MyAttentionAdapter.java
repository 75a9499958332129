/*
 * Adapts followed-organization entities to CheckableListAdapter rows. Each row's check mark is
 * stored on the entity's own checkedStatus flag. bindRow fills the logo, name and business scope
 * into the shared RowHolder, and row clicks go to a listener supplied by the page, together with
 * the current list and edit flag.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;

import com.zk.organ.trunk.entity.CompanyFocusEntity;

import java.util.List;

/**
 * 我关注的机构：logo、名称、主营业务。点击一行回调 onAttentionClick，由页面决定勾选还是进入机构详情。
 */
public class MyAttentionAdapter extends CheckableListAdapter<CompanyFocusEntity> {
    /**
     * Stays null until setOnAttentionClickListener runs; while null, onRowClick does nothing.
     */
    private OnAttentionItemClickListener onAttentionClickListener;

    public MyAttentionAdapter(Context context) {
        super(context);
    }

    public void setOnAttentionClickListener(OnAttentionItemClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * 勾选记录由页面自己维护，这里无事可做
     */
    public void initListCheckedOrgan() {
    }

    public void clearListCheckedOrgan() {
    }

    /**
     * The check mark lives on the entity, so it survives rebinding and can be seen by anyone
     * holding the same entity objects.
     */
    @Override
    protected boolean isChecked(CompanyFocusEntity entity) {
        return entity.getCheckedStatus();
    }

    @Override
    protected void setChecked(CompanyFocusEntity entity, boolean checked) {
        entity.setCheckedStatus(checked);
    }

    @Override
    protected void bindRow(RowHolder holder, CompanyFocusEntity entity) {
        holder.sdvImg.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getLogo()));
        holder.tvTitle.setText(entity.getName());
        holder.tvSub.setText(entity.getBusinessScope());
    }

    @Override
    protected void onRowClick(int position) {
        if (onAttentionClickListener != null) {
            // The listener receives the adapter's own list reference rather than a copy, so check
            // flags it changes on those entities show on the next refresh.
            onAttentionClickListener.onAttentionClick(position, list, editStatus);
        }
    }

    public interface OnAttentionItemClickListener {
        void onAttentionClick(int position, List<CompanyFocusEntity> list, boolean editStatus);
    }
}

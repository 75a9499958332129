/*
 * Shared base for checkable rows. Subclasses supply how an entity stores its checked flag, how a
 * row is filled and what a click does; the base owns the list, the edit flag and the checkbox
 * state on bind. Removals go through refresh, which notifies the outer AutoLoadMoreAdapter when
 * one is set and this adapter otherwise. setList, addList and setEditStatus do not notify, so the
 * caller refreshes after them.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注 / 我的收藏 共用的列表：每行图片、标题、副标题（my_collect_item）。编辑模式下每行显示勾选框，
 * 勾选状态存在实体中；点击一行交给子类，由页面决定勾选还是进入详情。
 */
public abstract class CheckableListAdapter<T> extends RecyclerView.Adapter<CheckableListAdapter<T>.RowHolder> {
    protected final Context mContext;
    protected List<T> list = new ArrayList<>();
    /**
     * When false, checkboxes are hidden and drawn unchecked, whatever the entity says.
     */
    protected boolean editStatus;
    private AutoLoadMoreAdapter loadMoreAdapter;

    protected CheckableListAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract boolean isChecked(T entity);

    protected abstract void setChecked(T entity, boolean checked);

    protected abstract void bindRow(RowHolder holder, T entity);

    protected abstract void onRowClick(int position);

    /**
     * 外层的加载更多适配器，增删数据后由它刷新
     */
    public void setAdapter(AutoLoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one, so getItemCount and the loops below never see null.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void addList(List<T> list) {
        if (list != null) {
            // Appends to the current list in place, with no notify.
            this.list.addAll(list);
        }
    }

    public List<T> getList() {
        return list;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    /**
     * 取消全部勾选
     */
    public void resetCheckedStatus() {
        for (T entity : list) {
            // Only the entities change; the caller has to refresh to redraw the checkboxes.
            setChecked(entity, false);
        }
    }

    /**
     * 删除成功后从列表移除这些行
     */
    public void changeData(List<T> removed) {
        if (removed != null) {
            // removeAll matches by equals, so removal depends on how the entity type defines
            // equality; without an override, only the same instances that sit in the list are
            // removed.
            list.removeAll(removed);
        }
        refresh();
    }

    /**
     * 在详情页取消后移除该行；位置无效时不做任何事
     */
    public void deleteData(int position) {
        // An out-of-range position, such as -1 or list.size(), is ignored instead of throwing.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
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
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_collect_item, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T entity = list.get(position);
        bindRow(holder, entity);
        holder.cbChecked.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        // A tick shows only in edit mode, so leaving edit mode hides the ticks without clearing
        // the entity flags.
        holder.cbChecked.setChecked(editStatus && isChecked(entity));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckBox cbChecked;
        final SimpleDraweeView sdvImg;
        final TextView tvTitle;
        final TextView tvSub;

        RowHolder(View itemView) {
            super(itemView);
            cbChecked = (CheckBox) itemView.findViewById(R.id.cb_checked);
            sdvImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_sub);
            // The checkbox takes no touches of its own, so every tap reaches the row and
            // onRowClick decides what to toggle.
            cbChecked.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A click while the row has no adapter position is dropped.
            if (position != RecyclerView.NO_POSITION) {
                onRowClick(position);
            }
        }
    }
}

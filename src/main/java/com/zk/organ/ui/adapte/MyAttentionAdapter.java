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
import com.zk.organ.trunk.entity.CompanyFocusEntity;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的机构：logo、名称、主营业务。编辑模式下每行显示勾选框（勾选状态存在 CompanyFocusEntity 中），
 * 点击一行回调 onAttentionClick，由页面决定勾选还是进入机构详情。
 */
public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.AttentionHolder> {
    private final Context mContext;
    private List<CompanyFocusEntity> list = new ArrayList<>();
    private List<CompanyFocusEntity> listCheckedOrgan = new ArrayList<>();
    private boolean editStatus;
    private AutoLoadMoreAdapter loadMoreAdapter;
    private OnAttentionItemClickListener onAttentionClickListener;

    public MyAttentionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 外层的加载更多适配器，增删数据后由它刷新
     */
    public void setAdapter(AutoLoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    public void setOnAttentionClickListener(OnAttentionItemClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    public void setList(List<CompanyFocusEntity> list) {
        this.list = list == null ? new ArrayList<CompanyFocusEntity>() : list;
    }

    public void addList(List<CompanyFocusEntity> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public List<CompanyFocusEntity> getList() {
        return list;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    /**
     * 进入编辑模式时已勾选的机构为空
     */
    public void initListCheckedOrgan() {
        listCheckedOrgan = new ArrayList<>();
    }

    public void clearListCheckedOrgan() {
        listCheckedOrgan.clear();
    }

    /**
     * 取消全部勾选
     */
    public void resetCheckedStatus() {
        for (CompanyFocusEntity entity : list) {
            entity.setCheckedStatus(false);
        }
    }

    /**
     * 删除成功后从列表移除这些机构
     */
    public void changeData(List<CompanyFocusEntity> removed) {
        if (removed != null) {
            list.removeAll(removed);
            listCheckedOrgan.removeAll(removed);
        }
        refresh();
    }

    /**
     * 在详情页取消关注后移除该行；位置无效时不做任何事
     */
    public void deleteData(int position) {
        if (position >= 0 && position < list.size()) {
            listCheckedOrgan.remove(list.remove(position));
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
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_collect_item, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, int position) {
        CompanyFocusEntity entity = list.get(position);
        holder.sdvImg.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getLogo()));
        holder.tvTitle.setText(entity.getName());
        holder.tvSub.setText(entity.getBusinessScope());
        holder.cbChecked.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        holder.cbChecked.setChecked(editStatus && entity.getCheckedStatus());
        // 已勾选的机构随绑定同步
        if (editStatus && entity.getCheckedStatus()) {
            if (!listCheckedOrgan.contains(entity)) {
                listCheckedOrgan.add(entity);
            }
        } else {
            listCheckedOrgan.remove(entity);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cb_checked)
        CheckBox cbChecked;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub)
        TextView tvSub;

        AttentionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cbChecked.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAttentionClickListener != null && position != RecyclerView.NO_POSITION) {
                onAttentionClickListener.onAttentionClick(position, list, editStatus);
            }
        }
    }

    public interface OnAttentionItemClickListener {
        void onAttentionClick(int position, List<CompanyFocusEntity> list, boolean editStatus);
    }
}

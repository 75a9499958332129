/*
 * Lists a child's result entries, each with a date, an optional remark and a nested three-column
 * grid driven by its own ResultDetailsItemAdapter. Each outer holder builds its grid once, and
 * every bind swaps in the entry's pictures, rewires the grid's image callback and refreshes the
 * grid. Image taps are forwarded outward with the same entry's remark, and the edit label forwards
 * the whole entity; both go to one OnItemClickListener set by the page.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildResultEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/**
 * 孩子某类成果的列表：每条显示日期、说明和图片/视频九宫格（ResultDetailsItemAdapter），
 * 点"编辑"回调 OnEditClick，点图片回调 OnImageClick（带上该条全部图片和说明）。
 */
public class ResultDetailsAdapter extends RecyclerView.Adapter<ResultDetailsAdapter.ResultHolder> {
    private final Context mContext;
    /**
     * Held by reference; the page notifies after replacing or changing it.
     */
    private List<ChildResultEntity> resultImages;
    private OnItemClickListener onItemClickListener;

    public ResultDetailsAdapter(Context context) {
        this.mContext = context;
    }

    public void setResultImages(List<ChildResultEntity> resultImages) {
        this.resultImages = resultImages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_details_item, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        final ChildResultEntity entity = resultImages.get(position);
        holder.tvDate.setText(entity.getHarvestDate());
        final String remark = entity.getRemark();
        // Hiding an empty remark removes its space. The other branch makes it visible again
        // because a recycled holder may have hidden it.
        if (StringUtil.isEmpty(remark)) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(remark);
        }
        holder.itemAdapter.setResultPic(entity.getChildrenHarvestPics());
        // Rewired on every bind so the forwarded remark belongs to the entry now shown. The
        // position passed in is the picture's index within this entry's grid, not the outer row.
        holder.itemAdapter.setOnResultDetailsImageClickListener(new ResultDetailsItemAdapter.OnResultDetailsImageClickListener() {
            @Override
            public void onImageClick(int position, List<FileCloudEntity> filesList) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnImageClick(position, filesList, remark);
                }
            }
        });
        // Refreshes the grid after its data is replaced, so a recycled grid does not keep showing
        // the previous entry's pictures.
        holder.itemAdapter.notifyDataSetChanged();
        // Recreated per bind so that editing reports the entity now bound to this holder.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnEditClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultImages == null ? 0 : resultImages.size();
    }

    class ResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.recycler_pics)
        RecyclerView recyclerPics;

        ResultDetailsItemAdapter itemAdapter;

        ResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Grid setup runs once per holder: three columns, with nested scrolling off so the
            // grid moves with the outer list rather than scrolling on its own.
            recyclerPics.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerPics.setNestedScrollingEnabled(false);
            itemAdapter = new ResultDetailsItemAdapter();
            recyclerPics.setAdapter(itemAdapter);
        }
    }

    public interface OnItemClickListener {
        void OnEditClick(ChildResultEntity childResultEntity);

        /**
         * lists is the tapped entry's file list and remark is that entry's text, which may be
         * empty or null.
         */
        void OnImageClick(int position, List<FileCloudEntity> lists, String remark);
    }
}

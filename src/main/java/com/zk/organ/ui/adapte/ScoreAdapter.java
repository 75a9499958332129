/*
 * Feeds a RecyclerView with score detail rows. Each IntegralDetailEntity in list becomes one
 * score_detail_layout row that shows its time, title and value. ViewHolder gets its three
 * TextViews through ButterKnife. setList appends more entries to the same list that getItemCount
 * and onBindViewHolder read.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.IntegralDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {

    private List<IntegralDetailEntity> list = new ArrayList<>();
    private final Context mContext;

    public ScoreAdapter(Context context,List<IntegralDetailEntity> list) {
        this.mContext = context;
        // The adapter keeps the caller's list itself, not a copy, so a later change to it by
        // either side is seen by the other.
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.score_detail_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            IntegralDetailEntity entity = list.get(position);
            holder.tvTime.setText(entity.getDisplayTime());
            holder.tvContent.setText(entity.getTitle());
            holder.tvScore.setText(entity.getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<IntegralDetailEntity> list) {
        // Appends rather than replaces, and does not notify the RecyclerView, so the caller must
        // call a notify method before new rows appear.
        this.list.addAll(list) ;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}

/*
 * Renders one row per ScoreEntity, showing its maximum, minimum and average score text and a
 * colored rounded swatch. The list is fixed at construction and must be non-null, because
 * getItemCount reads its size directly. The swatch is drawn only when the entity's name matches an
 * entry of the grade_type string array, and its color comes from parsing the entity's color
 * string.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ScoreEntity;

import java.util.List;

public class ChildScoreAdapter extends RecyclerView.Adapter<ChildScoreAdapter.ViewHolder> {

    private final Context mContext;

    private List<ScoreEntity> list;

    public ChildScoreAdapter(Context context, List<ScoreEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.grade_assess_line_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ScoreEntity entity = list.get(i);
        // A null entry still takes up a row, but it leaves the holder's views as they were.
        if (entity != null) {
            String maxScore = entity.getMaxScore();
            String minScore = entity.getMinScore();
            String avgScore = entity.getAvgScore();
            viewHolder.tvMax.setText(maxScore);
            viewHolder.tvMin.setText(minScore);
            viewHolder.tvMean.setText(avgScore);
            String name = entity.getName();
            // The array is reloaded from resources on every bind, and the first matching title
            // sets the swatch and ends the loop.
            String[] title = mContext.getResources().getStringArray(R.array.grade_type);
            for (int j = 0; j < title.length; j++) {
                String t = title[j];
                if (t.equals(name)) {
                    viewHolder.ivOval.setBackground(setOval(entity.getColor()));
                    break;
                }
            }
        }
    }

    /**
     * Builds a rounded rectangle with radius 15, filled and outlined 5 pixels wide in the same
     * color. Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
     */
    private GradientDrawable setOval(String color) {
        int pColor = Color.parseColor(color);
        int iColor = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(iColor);
        drawable.setCornerRadius(15);
        drawable.setStroke(5, pColor);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_oval)
        ImageView ivOval;
        @BindView(R.id.tv_mean)
        TextView tvMean;
        @BindView(R.id.tv_max)
        TextView tvMax;
        @BindView(R.id.tv_min)
        TextView tvMin;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

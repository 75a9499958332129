/*
 * Renders each category as a group title plus a FlowLayout of label TextViews built in code, one
 * per HomeEntity in the category's dicts. A label's look comes from selected-state drawables and
 * color lists, so it follows the view's selected state, which is first set from
 * HomeEntity.getSelected at bind. A click hands the label view, its entity and both positions to
 * the listener, which decides the selection. The adapter itself changes neither the entity nor the
 * view.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.HomeEntity;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

/**
 * 机构主营业务的分类列表：每组显示分类名和它的全部标签（流式排列）。
 * 点标签回调 onLabelSelected，由页面决定选中或取消，并通过 TextView.setSelected 改变标签样式。
 */
public class MainBusinessListAdapter extends RecyclerView.Adapter<MainBusinessListAdapter.GroupHolder> {
    /**
     * Background color of a selected label. The next two constants are the unselected background
     * and text colors.
     */
    private static final int COLOR_SELECTED = 0xff00cccc;
    private static final int COLOR_NORMAL_BG = 0xfff7f7f7;
    private static final int COLOR_NORMAL_TEXT = 0xff666666;

    private final Context mContext;
    private List<ParentTypeEntity> list;
    private OnLabelSelectedListener onLabelSelectedListener;

    public MainBusinessListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ParentTypeEntity> list) {
        this.list = list;
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener onLabelSelectedListener) {
        this.onLabelSelectedListener = onLabelSelectedListener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_business_group_item, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, final int position) {
        ParentTypeEntity parentTypeEntity = list.get(position);
        holder.tvGroupName.setText(parentTypeEntity.getName());
        // Labels are rebuilt on every bind, so a recycled group never keeps labels from another
        // category.
        holder.flowLabels.removeAllViews();
        List<HomeEntity> dicts = parentTypeEntity.getDicts();
        // A category with null dicts shows only its name.
        if (dicts == null) {
            return;
        }
        for (int i = 0; i < dicts.size(); i++) {
            final HomeEntity homeEntity = dicts.get(i);
            final int childPosition = i;
            final TextView label = createLabel(homeEntity.getName());
            // After this the look changes only if the listener calls setSelected on the view or
            // the group is bound again.
            label.setSelected(homeEntity.getSelected());
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelSelectedListener != null) {
                        // groupPosition is the bind-time position and childPosition the index in
                        // dicts, so list.get(groupPosition).getDicts().get(childPosition) is the
                        // entity passed.
                        onLabelSelectedListener.onLabelSelected(label, homeEntity, position, childPosition);
                    }
                }
            });
            holder.flowLabels.addView(label);
        }
    }

    /**
     * 选中时主题色底白字，未选中时浅灰底灰字
     */
    private TextView createLabel(String name) {
        TextView label = new TextView(mContext);
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Converts dp to px with the screen density and truncates. At density 2.0 this gives 24 px
        // horizontal and 12 px vertical padding.
        int horizontal = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        int vertical = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        label.setPadding(horizontal, vertical, horizontal, vertical);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the selected state must be
        // added before the empty set, which matches any state.
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(COLOR_SELECTED));
        background.addState(new int[]{}, new ColorDrawable(COLOR_NORMAL_BG));
        label.setBackground(background);
        // Colors follow the same order: white text when selected, gray otherwise.
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xffffffff, COLOR_NORMAL_TEXT}));
        return label;
    }

    @Override
    public int getItemCount() {
        // Shows no groups until setList supplies a list.
        return list == null ? 0 : list.size();
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.flow_labels)
        FlowLayout flowLabels;

        GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(TextView textView, HomeEntity homeEntity, int groupPosition, int childPosition);
    }
}

/*
 * Drives the grade list: position 0 is always a head row, and grade i sits at position i+1. The
 * adapter keeps the filter texts and the selected child index as fields, and each filter change
 * calls notifyItemChanged(0) so the head rebinds from those fields; setChildrens and setGrades do
 * not notify, so the caller must. The head row owns a nested ChildAdapter for the horizontal child
 * strip, and a tap there updates the shared selection and reports the child through
 * ChooseChildListener. Filter and button taps only forward to OnHeadItemClickListener, which
 * decides what to pick and when to query.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 成绩页列表。第一项是头部：孩子切换（ChildAdapter）和筛选条件（科目、类型、起止日期、重置、查询）；
 * 其后每项是一条成绩，点击回调 bodyItemClick。
 */
public class GradeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;

    private final Context mContext;
    private List<ChildEntity> childEntities;
    private List<ChildGradeEntity> grades;
    /**
     * Index into childEntities of the child shown as selected. It is kept here so it survives head
     * rebinds, and setChildrens resets it to 0.
     */
    private int selectedChildPosition;
    /**
     * The four filter values are display text for the head; null or empty shows the hint instead.
     */
    private String subject;
    private String type;
    private String startTime;
    private String endTime;

    private OnBodyItemClickListener bodyItemClickListener;
    private OnHeadItemClickListener headItemClickListener;
    private ChooseChildListener chooseChildListener;

    public GradeFragmentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 换了孩子列表后默认选中第一个
     */
    public void setChildrens(List<ChildEntity> childEntities) {
        this.childEntities = childEntities;
        // A new list may be shorter, so the old index is dropped; with one child the selection is
        // 0.
        this.selectedChildPosition = 0;
    }

    public void setGrades(List<ChildGradeEntity> grades) {
        this.grades = grades;
    }

    public void setSubject(String subject) {
        this.subject = subject;
        // Only the head row is rebound, so grade rows are not redrawn when a filter changes.
        notifyItemChanged(0);
    }

    public void setType(String type) {
        this.type = type;
        notifyItemChanged(0);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        notifyItemChanged(0);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        notifyItemChanged(0);
    }

    /**
     * 清空头部显示的筛选条件
     */
    public void ResetHead() {
        // Clears the shown filters but not the selected child or the grades; querying again is
        // left to the listener.
        subject = null;
        type = null;
        startTime = null;
        endTime = null;
        notifyItemChanged(0);
    }

    public void setBodyItemClickListener(OnBodyItemClickListener bodyItemClickListener) {
        this.bodyItemClickListener = bodyItemClickListener;
    }

    public void setHeadItemClickListener(OnHeadItemClickListener headItemClickListener) {
        this.headItemClickListener = headItemClickListener;
    }

    public void setChooseChildListener(ChooseChildListener chooseChildListener) {
        this.chooseChildListener = chooseChildListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head even when there are no grades.
        return position == 0 ? TYPE_HEAD : TYPE_BODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.grade_head_item, parent, false));
        }
        return new BodyHolder(inflater.inflate(R.layout.grade_body_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The nested adapter gets the same list reference and the stored selection each time
            // the head binds, so notifyItemChanged(0) also refreshes the child strip.
            headHolder.childAdapter.setChildrens(childEntities);
            headHolder.childAdapter.setSelectedPosition(selectedChildPosition);
            headHolder.childAdapter.notifyDataSetChanged();
            showFilter(headHolder.tvSubject, subject, R.string.grade_filter_subject);
            showFilter(headHolder.tvType, type, R.string.grade_filter_type);
            showFilter(headHolder.tvStartTime, startTime, R.string.grade_filter_start);
            showFilter(headHolder.tvEndTime, endTime, R.string.grade_filter_end);
            return;
        }
        BodyHolder bodyHolder = (BodyHolder) holder;
        // Minus one skips the head: position 1 is grades.get(0).
        final ChildGradeEntity entity = grades.get(position - 1);
        bodyHolder.tvGradeSubject.setText(entity.getSubject());
        bodyHolder.tvGradeType.setText(entity.getType());
        BigDecimal score = entity.getScore();
        // stripTrailingZeros and then toPlainString: 90.50 shows as 90.5, 100.00 as 100 rather
        // than 1E+2, and a null score as empty text.
        bodyHolder.tvGradeScore.setText(score == null ? "" : score.stripTrailingZeros().toPlainString());
        bodyHolder.tvGradeDate.setText(entity.getScoreDate());
        // A new listener on each bind captures this row's entity, so a recycled row reports the
        // right grade.
        bodyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyItemClickListener != null) {
                    bodyItemClickListener.bodyItemClick(entity);
                }
            }
        });
    }

    /**
     * 未选择时显示提示文字
     */
    private void showFilter(TextView textView, String value, int hint) {
        if (StringUtil.isEmpty(value)) {
            textView.setText(hint);
            // Hint text uses the lighter grey and a chosen value the darker one, both opaque ARGB.
            textView.setTextColor(0xff999999);
        } else {
            textView.setText(value);
            textView.setTextColor(0xff333333);
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1 for the head; null grades give just the head.
        return 1 + (grades == null ? 0 : grades.size());
    }

    class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.recycler_child)
        RecyclerView recyclerChild;
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_reset)
        TextView tvReset;
        @BindView(R.id.tv_query)
        TextView tvQuery;

        ChildAdapter childAdapter;

        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // The child strip scrolls sideways.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerChild.setLayoutManager(layoutManager);
            // Created once per head holder; later binds only feed it data.
            childAdapter = new ChildAdapter();
            recyclerChild.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new ChildAdapter.ClickItem() {
                @Override
                public void onClick(int position, ChildEntity child) {
                    // Tapping the child that is already selected does nothing, so the listener
                    // only hears about real changes.
                    if (position == selectedChildPosition) {
                        return;
                    }
                    // Updates the outer field as well as the nested adapter, so the next head bind
                    // keeps this child selected.
                    selectedChildPosition = position;
                    childAdapter.setSelectedPosition(position);
                    childAdapter.notifyDataSetChanged();
                    if (chooseChildListener != null) {
                        chooseChildListener.chooseChildClick(child);
                    }
                }
            });
            tvSubject.setOnClickListener(this);
            tvType.setOnClickListener(this);
            tvStartTime.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);
            tvReset.setOnClickListener(this);
            tvQuery.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener every head tap is ignored.
            if (headItemClickListener == null) {
                return;
            }
            // Each view id maps to one callback. The adapter changes no filter here itself; the
            // listener does that through the setters or ResetHead.
            switch (v.getId()) {
                case R.id.tv_subject:
                    headItemClickListener.chooseSubject();
                    break;
                case R.id.tv_type:
                    headItemClickListener.chooseType();
                    break;
                case R.id.tv_start_time:
                    headItemClickListener.startTime();
                    break;
                case R.id.tv_end_time:
                    headItemClickListener.endTime();
                    break;
                case R.id.tv_reset:
                    headItemClickListener.reset();
                    break;
                case R.id.tv_query:
                    headItemClickListener.query();
                    break;
            }
        }
    }

    class BodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_grade_subject)
        TextView tvGradeSubject;
        @BindView(R.id.tv_grade_type)
        TextView tvGradeType;
        @BindView(R.id.tv_grade_score)
        TextView tvGradeScore;
        @BindView(R.id.tv_grade_date)
        TextView tvGradeDate;

        BodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBodyItemClickListener {
        void bodyItemClick(ChildGradeEntity body);
    }

    public interface OnHeadItemClickListener {
        void chooseSubject();

        void chooseType();

        void startTime();

        void endTime();

        void reset();

        void query();
    }

    public interface ChooseChildListener {
        void chooseChildClick(ChildEntity childEntity);
    }
}

/*
 * RecyclerView adapter for a task list. Each row shows a title, a score, a colored remark with
 * progress, and an action button. onBindViewHolder builds the remark as HTML, styles the button
 * from the task's classify and completion status, and then stores the entity and position on the
 * holder. A click on a row reports the stored pair to an optional listener. Holder views are bound
 * through Butter Knife.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.TaskListEntity;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until set, and getItemCount returns zero while it is null.
     */
    private List<TaskListEntity> taskListEntities;
    private ItemClickListener itemClickListener;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only. Callers must notify the adapter to redraw.
     */
    public void setTaskListEntities(List<TaskListEntity> taskListEntities) {
        this.taskListEntities = taskListEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.task_item, parent, false);
        return new TaskHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskHolder taskHolder = (TaskHolder) holder;
        TaskListEntity taskListEntity = taskListEntities.get(position);
        // The divider is hidden only on the first row, so lines appear between rows but not above
        // the top one.
        if (position == 0) {
            taskHolder.viewLine.setVisibility(View.GONE);
        } else {
            taskHolder.viewLine.setVisibility(View.VISIBLE);
        }
        String title = taskListEntity.getTitle();
        String remark = taskListEntity.getRemark();
        int value = taskListEntity.getValue();
        int num = taskListEntity.getNum();
        int getcNum = taskListEntity.getcNum();
        String btnText = taskListEntity.getBtnText();
        String cStatus = taskListEntity.getcStatus();
        String classify = taskListEntity.getClassify();
        // The remark is grey and the progress orange. For example, remark "Share", cNum 2 and num
        // 5 give "Share（2/5）".
        String remarkStr = "<font color=\"#cccccc\">" + remark + "</font><font color=\"#ff9320\">（" + getcNum + "/" + num + "）</font>";
        // A num of -1 replaces the counter with the 不上限 label.
        if (num == -1) {
            remarkStr = "<font color=\"#cccccc\">" + remark + "</font><font color=\"#ff9320\">（不上限）</font>";
        }

        // Turns the font tags into colored spans for the text view.
        Spanned spanned = Html.fromHtml(remarkStr);
        taskHolder.tvTaskName.setText(title);
        // Prefixes the value with a plus sign, so a value of 10 shows "+10".
        taskHolder.tvTaskScore.setText("+" + value);
        taskHolder.tvTaskDescription.setText(spanned);
        // Novice tasks take their style from cStatus: "Y" gives the grey 已完成 button and "N" the
        // orange 去完成 one. Any other status leaves the button as it was last bound. Every other
        // classify uses the orange style with the entity's btnText.
        if ("novice".equals(classify)) {
            if ("Y".equals(cStatus)) {
                taskHolder.tvFinish.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_radius_14_f7f7f7));
                taskHolder.tvFinish.setTextColor(context.getResources().getColor(R.color.c_cccccc));
                taskHolder.tvFinish.setText("已完成");
            } else if ("N".equals(cStatus)) {
                taskHolder.tvFinish.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_stroke_14_ffa008));
                taskHolder.tvFinish.setTextColor(context.getResources().getColor(R.color.c_ffa008));
                taskHolder.tvFinish.setText("去完成");
            }
        } else {
            taskHolder.tvFinish.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_stroke_14_ffa008));
            taskHolder.tvFinish.setTextColor(context.getResources().getColor(R.color.c_ffa008));
            taskHolder.tvFinish.setText(btnText);
        }
        // The holder keeps the data from its most recent bind so that its click handler can report
        // it.
        taskHolder.setTaskEntity(taskListEntity);
        taskHolder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return taskListEntities == null ? 0 : taskListEntities.size();
    }

    class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.tv_task_score)
        TextView tvTaskScore;
        @BindView(R.id.tv_task_description)
        TextView tvTaskDescription;
        @BindView(R.id.tv_finish)
        TextView tvFinish;

        private TaskListEntity taskEntity;
        /**
         * Holds the position at bind time. It changes only when the row is bound again.
         */
        private int position;

        TaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTaskEntity(TaskListEntity taskEntity) {
            this.taskEntity = taskEntity;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (itemClickListener != null) {
                itemClickListener.clickItem(taskEntity, position);
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void clickItem(TaskListEntity entity, int position);
    }
}

/*
 * Lists questions by title and posting time. Tapping a row opens QuestionDetailsActivity with that
 * question's id passed as the "question_id" extra. The adapter reads from the list given to its
 * constructor, and addList appends to that same list.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionListHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the list the caller passes is
     * the one the adapter uses.
     */
    private List<QuestionEntity> list = new ArrayList<>();

    public QuestionListAdapter(Context context, List<QuestionEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public QuestionListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.question_list_item, parent, false);
        return new QuestionListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionListHolder holder, int position) {
        // The entity is final so the click listener below can capture it and send that row's id.
        final QuestionEntity entity = list.get(position);
        // The display time is formatted into the text_put_out string resource.
        holder.tvTime.setText(String.format(context.getString(R.string.text_put_out),entity.getDisplayTime()));
        holder.tvQuestionTitle.setText(entity.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context starts the detail screen, with the question id passed as
                // the "question_id" extra.
                context.startActivity(new Intent(context, QuestionDetailsActivity.class)
                                .putExtra("question_id",entity.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other two adapters, this one has no null check, so the list must not be null.
        return list.size();
    }

    class QuestionListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout)
        LinearLayout layout;

        QuestionListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Appends only when a list is held, and does not notify the adapter, so callers must refresh
     * it afterwards.
     */
    public void addList(List<QuestionEntity> list) {

        if (this.list != null) {
            this.list.addAll(list);
        }
    }
}

/*
 * Lists answers, each row showing question title, answer text, time, like count and comment count.
 * The caller supplies the list at construction and can append to it with addList; a tap on a row
 * opens AnswerDetailsActivity for that answer's question and answer ids.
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
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.ui.activity.AnswerDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.AnswerListHolder> {
    private Context context;
    /**
     * The empty list here is replaced by the constructor argument, so a null argument leaves list
     * null and getItemCount and addList then throw.
     */
    private List<AnswerEntity> list = new ArrayList<>();

    public AnswerListAdapter(Context context, List<AnswerEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A null batch is ignored; appending does not notify, so the caller must refresh the adapter
     * for new rows to appear.
     */
    public void addList(List<AnswerEntity> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public AnswerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_list_item, parent, false);
        return new AnswerListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerListHolder holder, int position) {
        AnswerEntity entity = list.get(position);
        holder.tvQuestionTitle.setText(entity.getTitle());
        holder.tvAnswerContent.setText(entity.getText());
        holder.tvTime.setText(entity.getDisplayTime());
        // The counts are ints, so they are turned into text; setText with a raw int would be read
        // as a resource id.
        holder.tvPraise.setText(String.valueOf(entity.getApplaudCount()));
        holder.tvComment.setText(String.valueOf(entity.getCommentCount()));

        // A new listener is set on each bind so the tap uses the entity of the row's current
        // position, not one from an earlier use of the recycled holder.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "single" extra is always sent, together with the question and answer ids and
                // the title, to AnswerDetailsActivity.
                context.startActivity(new Intent(context, AnswerDetailsActivity.class)
                        .putExtra("single", "single")
                        .putExtra("question_id", entity.getQuestionId())
                        .putExtra("answer_id", entity.getId())
                        .putExtra("question_title", entity.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters this has no null check, so it depends on list being non-null.
        return list.size();
    }

    class AnswerListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout)
        LinearLayout layout;

        AnswerListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

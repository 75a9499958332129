/*
 * Lists answers to a question, showing for each the avatar, name, question title, answer text,
 * time, applause count and comment count. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills it and makes the whole row open CheckMyAnswerActivity for that answer. The row list is
 * shared with the caller and can grow through setList.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.ui.activity.CheckMyAnswerActivity;
import com.zk.organ.ui.activity.MsgQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgQuestionAdapter extends RecyclerView.Adapter<MsgQuestionAdapter.ViewHolder> {

    private final Context mContext;
    private List<MsgQuestionEntity> list = new ArrayList<>();

    /**
     * Only a MsgQuestionActivity can be passed. It is kept as a plain Context for inflating rows
     * and starting activities.
     */
    public MsgQuestionAdapter(MsgQuestionActivity context, List<MsgQuestionEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.msg_question_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgQuestionEntity entity = list.get(position);
        // The avatar URI is the fixed image host prefix followed by the entity's head image name.
        holder.sdvHeadImg.setImageURI(Uri.parse("https://images.example/" + entity.getHeadImg()));
        holder.tvContent.setText(entity.getText());
        holder.tvName.setText(entity.getName());
        holder.tvQuestionTitle.setText(entity.getTitle());
        holder.tvTime.setText(entity.getDisplayTime());
        // String.valueOf turns the counts into text, so a numeric count is not taken by
        // setText(int) as a string resource id.
        holder.tvGoodSum.setText(String.valueOf(entity.getApplaudCount()));
        holder.tvReplySum.setText(String.valueOf(entity.getCommentCount()));

        // The listener captures this bind's entity. It is replaced on every bind, so a recycled
        // row opens the answer it currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CheckMyAnswerActivity.class)
                        .putExtra("answer_id", entity.getAnswerId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the list passed to the constructor and does not notify the RecyclerView.
     */
    public void setList(List<MsgQuestionEntity> list) {
        this.list.addAll(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_good_sum)
        TextView tvGoodSum;
        @BindView(R.id.linear_good)
        LinearLayout linearGood;
        @BindView(R.id.tv_reply_sum)
        TextView tvReplySum;
        @BindView(R.id.linear_reply)
        LinearLayout linearReply;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

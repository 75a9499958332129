/*
 * Shows MsgQuestionEntity messages in a RecyclerView, one row each with avatar, reply names,
 * title, time and an unread mark. onCreateViewHolder inflates a row, and the ViewHolder binds its
 * views. onBindViewHolder fills those views and attaches Click listeners, and whether the message
 * is multi decides which views get them. The isAllRead flag, set through isRead, hides every
 * unread mark on later binds.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.MsgQuestionEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CheckMyAnswerActivity;
import com.zk.organ.ui.activity.MsgQuestionActivity;
import com.zk.organ.ui.activity.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The constructor replaces this list with the caller's list, so setList appends into the
     * caller's own list object.
     */
    private List<MsgQuestionEntity> list = new ArrayList<MsgQuestionEntity>();
    private boolean isAllRead;

    public MsgAdapter(Context context, List<MsgQuestionEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.msg_inform_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgAdapter.ViewHolder holder, int position) {
        MsgQuestionEntity entity = list.get(position);
        String headImg = entity.getHeadImg();
        // The head image name is appended to a fixed image host prefix to build the avatar URI.
        holder.sdvHeadImg.setImageURI(Uri.parse("https://images.example/" + headImg));
        holder.tvName.setText(entity.getReplyNames());
        holder.tvContent.setText(entity.getTitle());
        holder.tvTime.setText(entity.getDisplayTime());
        // An isRead of 0 shows the mark and any other value hides it. Visibility is set on every
        // bind because a recycled holder keeps the previous row's state.
        if (entity.getIsRead() == 0) {
            holder.ivUnRead.setVisibility(View.VISIBLE);
        } else {
            holder.ivUnRead.setVisibility(View.GONE);
        }
        // This runs after the per-item check, so the adapter-wide flag wins. With isAllRead true,
        // an entity whose isRead is 0 still shows no mark.
        if (isAllRead) {
            holder.ivUnRead.setVisibility(View.GONE);
        }
        // When isMulti is 0, the head and content areas each get a listener and the row itself
        // gets none. Any other value leaves only the whole row listening. Both branches set all
        // three listeners because a recycled holder may carry listeners from a row of the other
        // kind.
        if ((entity.getIsMulti()) == 0) {
            holder.llContent.setOnClickListener(new Click(entity));
            holder.llHead.setOnClickListener(new Click(entity));
            holder.linearLayout.setOnClickListener(null);
        } else {
            holder.llContent.setOnClickListener(null);
            // setOnClickListener, even with null, leaves the view clickable, so clickable is
            // switched off explicitly.
            holder.llContent.setClickable(false);
            holder.llHead.setOnClickListener(null);
            holder.llHead.setClickable(false);
            holder.linearLayout.setOnClickListener(new Click(entity));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the end of the current list without notifying the RecyclerView. The caller has to
     * trigger the refresh.
     */
    public void setList(List<MsgQuestionEntity> list) {
        this.list.addAll(list);
    }

    /**
     * Only rows bound after this call reflect the new value; rows already on screen keep their
     * mark until rebound.
     */
    public void isRead(boolean isRead) {
        isAllRead = isRead;
    }

    /**
     * Holds the entity of the row it was bound for. The id of the clicked view picks the
     * destination.
     */
    class Click implements View.OnClickListener {
        MsgQuestionEntity clickEntity;

        public Click(MsgQuestionEntity msgQuestionEntity) {
            this.clickEntity = msgQuestionEntity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Multi rows open MsgQuestionActivity with the value SPUtils.getSp returns for
                // "UserID", plus this question's id and type.
                case R.id.layout:
                    String UserID = SPUtils.getSp(mContext, "UserID");
                    Intent intent = new Intent(mContext, MsgQuestionActivity.class);
                    intent.putExtra("UserID", UserID);
                    intent.putExtra("question_id", clickEntity.getId());
                    intent.putExtra("question_type", clickEntity.getQuestionType());
                    mContext.startActivity(intent);
                    break;
                // Head area opens UserHomeActivity for the message's own userId.
                case R.id.ll_head:

                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                            .putExtra("UserID", clickEntity.getUserId()));
                    break;
                case R.id.ll_content:
                    mContext.startActivity(new Intent(mContext, CheckMyAnswerActivity.class)
                            .putExtra("answer_id", clickEntity.getAnswerId()));
                    break;
            }
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * MsgAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout)
        LinearLayout linearLayout;
        @BindView(R.id.ll_head)
        LinearLayout llHead;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.iv_unRead)
        ImageView ivUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

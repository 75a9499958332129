/*
 * Shows a list of reply comments in a RecyclerView, one comment_reply_item row per CommentEntity.
 * setReplays installs the list, and onBindViewHolder reads it directly to fill the row. It also
 * picks the like icon and colour from the isApplaud flag and stores the entity and position on the
 * holder. The holder hands clicks, and long presses on the reply text, to the optional
 * ClickListener using those stored values, so each callback describes whatever row was last bound
 * into that holder. setReplays does not notify the RecyclerView, so the caller must refresh it
 * after replacing the list.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CommentEntity;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stays null until setReplays is called; getItemCount then reports 0, so nothing is bound from
     * a null list.
     */
    private List<CommentEntity> replays;

    public void setReplays(List<CommentEntity> replays) {
        this.replays = replays;
    }

    public CommentReplyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_reply_item, parent, false);
        return new CommentReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is in the range 0 to getItemCount minus 1, so it always indexes the current
        // list.
        CommentEntity replay = replays.get(position);

        CommentReplyHolder replayHolder = (CommentReplyHolder) holder;
        String name = replay.getName();
        String toUserName = replay.getToUserName();
        int applaudCount = replay.getApplaudCount();
        String remark = replay.getRemark();
        String displayTime = replay.getDisplayTime();

        String isApplaud = replay.getIsApplaud();
        Drawable drawable = null;
        // "Y" shows the selected icon in the accent colour and "N" the plain icon in grey. Any
        // other value, null included, leaves drawable null and keeps whatever text colour the
        // recycled view last had.
        if ("Y".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
            replayHolder.tvLike.setTextColor(context.getResources().getColor(R.color.c_00cccc));
        } else if ("N".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise);
            replayHolder.tvLike.setTextColor(context.getResources().getColor(R.color.c_999999));
        }
        // Passing a null drawable clears a like icon left over from an earlier binding of this
        // view.
        replayHolder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        replayHolder.tvUserNameBefore.setText(name);
        replayHolder.tvUserName.setText(toUserName);
        // The count is converted to a String because TextView.setText(int) would treat the number
        // as a resource id.
        replayHolder.tvLike.setText(String.valueOf(applaudCount));
        replayHolder.tvReplyContent.setText(remark);
        replayHolder.tvReplyTime.setText(displayTime);
        // These values feed the click callbacks. The stored position is the one at bind time and
        // goes stale if items shift without a rebind.
        replayHolder.setCommentEntity(replay);
        replayHolder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return replays == null ? 0 : replays.size();
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only the holder in this file calls these methods. Its praise and reply calls always pass the
     * string "reply".
     */
    public interface ClickListener {
        void replyContent();
        void praise(CommentEntity replay, int position, String str);
        void reply(CommentEntity replay, String str);
        void clickLong(CommentEntity replay, int position);
    }

    class CommentReplyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name_before)
        TextView tvUserNameBefore;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_reply)
        ImageView ivReply;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime;
        private CommentEntity commentEntity;
        private int position;

        CommentReplyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // A long press on the reply text reports the bound entity and position. Returning true
            // consumes the press, so the ordinary click on the same view does not fire afterwards.
            tvReplyContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.clickLong(commentEntity, position);
                    }
                    return true;
                }
            });

        }

        @OnClick({R.id.iv_reply, R.id.tv_like, R.id.tv_reply_content})
        public void onViewClicked(View view) {
            // With no listener set, clicks are ignored.
            if (clickListener == null) {
                return;
            }
            // Only the three ids registered with @OnClick arrive here. Each one maps to exactly
            // one callback.
            switch (view.getId()) {
                case R.id.iv_reply:
                    clickListener.reply(commentEntity, "reply");
                    break;
                case R.id.tv_like:
                    clickListener.praise(commentEntity, position, "reply");
                    break;
                case R.id.tv_reply_content:
                    clickListener.replyContent();
                    break;
            }
        }

        public void setCommentEntity(CommentEntity commentEntity) {
            this.commentEntity = commentEntity;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}

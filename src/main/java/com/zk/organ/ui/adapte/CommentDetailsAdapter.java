/*
 * Supplies a RecyclerView with one comment followed by its replies. Adapter position 0 is the head
 * row for the comment, and each later position p shows reply p - 1. Callers provide the comment
 * and the reply list through setters; both are held by reference. Both holder types remember the
 * entity they last displayed and forward taps to one shared ItemClickListener. The head row passes
 * -1 as the index, and a reply row passes its reply-list index.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

public class CommentDetailsAdapter extends RecyclerView.Adapter {
    /**
     * View type of the head row only. Body rows report other values, see getItemViewType.
     */
    private static final int HEAD = 0;
    private Context context;
    private CommentEntity commentEntity;
    /**
     * When this is null the list shows only the head row. changeReplyEntity writes into this same
     * list object.
     */
    private List<CommentEntity> replys;
    private ItemClickListener itemClickListener;

    public CommentDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setCommentEntity(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    public void setReplys(List<CommentEntity> replys) {
        this.replys = replys;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {
        // Any type other than HEAD inflates the body layout. The per-position types from
        // getItemViewType therefore all share one layout.
        if (vt == HEAD) {
            return new CommentDetailsHeadHolder(LayoutInflater.from(context).inflate(R.layout.comment_details_head_item, p, false));
        } else {
            return new CommentDetailsBodyHolder(LayoutInflater.from(context).inflate(R.layout.comment_details_body_item, p, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
        if (p == 0) {
            // With no comment set, the head row keeps whatever it showed before.
            if (commentEntity == null) return;
            String url = commentEntity.getUrl();
            String name = commentEntity.getName();
            int applaudCount = commentEntity.getApplaudCount();
            int replyCount = commentEntity.getReplyCount();
            String remark = commentEntity.getRemark();
            String displayTime = commentEntity.getDisplayTime();
            String isApplaud = commentEntity.getIsApplaud();
            CommentDetailsAdapter.CommentDetailsHeadHolder holder = (CommentDetailsAdapter.CommentDetailsHeadHolder) h;
            // The entity's url is used as a path appended to a fixed host prefix.
            holder.sdvHeadImg.setImageURI(Uri.parse("https://cdn.example/" + url));
            holder.tvUserName.setText(name);
            Drawable drawable = null;
            // Only the exact strings Y and N change the icon and color. Any other value, including
            // null, passes a null drawable below, which removes the left icon and leaves the old
            // text color.
            if ("Y".equals(isApplaud)) {
                drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
                holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_00cccc));
            } else if ("N".equals(isApplaud)) {
                drawable = context.getResources().getDrawable(R.mipmap.praise);
                holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_999999));
            }
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tvPraise.setText(String.valueOf(applaudCount));
            holder.tvCommentContent.setText(remark);
            holder.tvCommentTime.setText(displayTime);
            // For replyCount 3 the label becomes 全部3条回复. At 0 or below the label text is left
            // unchanged.
            if (replyCount > 0) {
                holder.tvAllReply.setText("全部" + replyCount + "条回复");
            }
            // The divider and the reply-count label appear only for a non-empty reply list; a null
            // or empty list hides both.
            if (replys == null) {
                holder.line.setVisibility(View.GONE);
                holder.tvAllReply.setVisibility(View.GONE);
            } else if (replys.size() > 0) {
                holder.line.setVisibility(View.VISIBLE);
                holder.tvAllReply.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.tvAllReply.setVisibility(View.GONE);
            }
            // Stored so the head's click handler can hand this comment to the listener.
            holder.setCommentEntity(commentEntity);
        } else {
            // Adapter position 1 maps to reply index 0. This index, not the adapter position, is
            // stored in the holder and passed to the callbacks.
            int l = p - 1;
            CommentEntity reply = replys.get(l);
            String url = reply.getUrl();
            String name = reply.getName();
            String toUserName = reply.getToUserName();
            int applaudCount = reply.getApplaudCount();
            String remark = reply.getRemark();
            String commentDate = reply.getCommentDate();
            String isApplaud = reply.getIsApplaud();
            CommentDetailsAdapter.CommentDetailsBodyHolder holder = (CommentDetailsAdapter.CommentDetailsBodyHolder) h;
            holder.sdvHeadImg.setImageURI(Uri.parse("https://cdn.example/" + url));
            holder.tvUserNameBefore.setText(name);
            // The reply's own author goes in tvUserNameBefore, and the user it answers goes in
            // tvUserName.
            holder.tvUserName.setText(toUserName);
            Drawable drawable = null;
            if ("Y".equals(isApplaud)) {
                drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
                holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_00cccc));
            } else if ("N".equals(isApplaud)) {
                drawable = context.getResources().getDrawable(R.mipmap.praise);
                holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_999999));
            }
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tvPraise.setText(String.valueOf(applaudCount));
            holder.tvReplyPraiseContent.setText(remark);
            // Body rows show commentDate run through StringUtil.getYMD, whereas the head shows
            // displayTime as given.
            holder.tvReplyPraiseTime.setText(StringUtil.getYMD(commentDate));
            holder.setReply(reply);
            holder.setPosition(l);
        }
    }

    @Override
    public int getItemCount() {
        // One head row plus one row per reply; for example, 4 replies give 5 rows.
        return replys != null ? 1 + replys.size() : 1;
    }

    // Replaces the reply at the given index in the reply list
    public void changeReplyEntity(CommentEntity reply, int p) {
        // p is a reply-list index as passed to the callbacks, so the matching row sits at adapter
        // position p + 1. The call throws if replys is null or p is out of range.
        replys.set(p, reply);
    }

    /************************* 点击事件 *****************************/
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives taps from both row types. The int argument is -1 for the head comment and the
     * reply-list index for a reply.
     */
    public interface ItemClickListener {
        // 点赞
        void clickPraise(CommentEntity reply, int p);

        // 回复
        void clickReply(CommentEntity commentEntity);

        // 跳往用户主页
        void clickUser(CommentEntity reply);

        void clickContent(CommentEntity reply, int p);

        /**
         * Also receives the tapped edit view itself.
         */
        void clickEdit(View view, CommentEntity reply, int p);

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        }
        // Every non-head position returns itself as its type, so each reply row has a distinct
        // type. onCreateViewHolder maps all of them to the body layout.
        return position;
    }

    /************************* holder  *****************************/
    class CommentDetailsHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_reply_to_him)
        TextView tvReplyToHim;
        @BindView(R.id.tv_all_reply)
        TextView tvAllReply;
        @BindView(R.id.line)
        View line;
        /**
         * The comment from the last bind at position 0. It stays null until that bind runs.
         */
        private CommentEntity commentEntity;

        CommentDetailsHeadHolder(View itemView) {
            super(itemView);
            // Butter Knife fills the @BindView fields and wires the click handler through
            // CommentDetailsAdapter$CommentDetailsHeadHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.linear_user, R.id.tv_praise, R.id.tv_reply_to_him})
        public void onViewClicked(View view) {
            // Taps are dropped until setItemClickListener has been called.
            if (itemClickListener == null) return;
            switch (view.getId()) {
                // 跳往用户主页
                case R.id.linear_user:
                    itemClickListener.clickUser(commentEntity);
                    break;
                case R.id.tv_praise:
                    // 点赞
                    itemClickListener.clickPraise(commentEntity, -1);
                    break;
                // 回复
                case R.id.tv_reply_to_him:
                    itemClickListener.clickReply(commentEntity);
                    break;
            }
        }

        public void setCommentEntity(CommentEntity commentEntity) {
            this.commentEntity = commentEntity;
        }
    }

    class CommentDetailsBodyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_user_name_before)
        TextView tvUserNameBefore;
        @BindView(R.id.relat_user)
        RelativeLayout relatUser;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_reply_praise_content)
        TextView tvReplyPraiseContent;
        @BindView(R.id.tv_reply_praise_time)
        TextView tvReplyPraiseTime;
        @BindView(R.id.tv_edit)
        ImageView tvEdit;
        private CommentEntity reply;
        /**
         * The reply-list index, equal to the adapter position minus one, refreshed on each bind.
         */
        private int position;

        CommentDetailsBodyHolder(View itemView) {
            super(itemView);
            // The matching _ViewBinding class fills the fields and attaches debounced listeners
            // that call onViewClicked.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.relat_user, R.id.tv_praise, R.id.tv_reply_praise_content, R.id.tv_edit})
        public void onViewClicked(View view) {
            // Taps are dropped while no listener is set.
            if (itemClickListener == null) return;
            switch (view.getId()) {
                case R.id.relat_user:
                    // 跳往用户主页
                    itemClickListener.clickUser(reply);
                    break;
                case R.id.tv_praise:
                    // 点赞
                    itemClickListener.clickPraise(reply, position);
                    break;
                case R.id.tv_reply_praise_content:
                    itemClickListener.clickContent(reply, position);
                    break;
                case R.id.tv_edit:
                    // Passes the bound edit view along with the reply and its index.
                    itemClickListener.clickEdit(tvEdit, reply, position);
                    break;
            }
        }

        public void setReply(CommentEntity reply) {
            this.reply = reply;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}

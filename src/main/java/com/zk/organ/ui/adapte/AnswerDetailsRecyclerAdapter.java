/*
 * Shows a list of comments, each row with author, like state, text, time and a nested list of
 * replies. onBindViewHolder copies one CommentEntity into a BodyHolder and also stores the entity
 * and its position there; the holder's click handlers and the nested CommentReplyAdapter callbacks
 * read those stored values and forward them to the OnItemClickListener tagged "comment" or
 * "reply". The mutator methods change the backing list in place and never notify, so the caller
 * must refresh the adapter afterwards.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.ui.view.NoScrollRecyclerView;

import java.util.List;

public class AnswerDetailsRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommentEntity> commentEntities;
    private OnItemClickListener itemClickListener;

    public void setCommentEntities(List<CommentEntity> commentEntities) {
        this.commentEntities = commentEntities;
    }

    /**
     * Appends only when a list was set earlier; with no list the call does nothing, and a null
     * argument to addAll throws.
     */
    public void addCommentEntities(List<CommentEntity> commentEntities) {
        if (this.commentEntities != null) {
            this.commentEntities.addAll(commentEntities);
        }
    }

    /**
     * Replaces the entry at position in place; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void setCommentEntity(CommentEntity entity, int position) {
        commentEntities.set(position, entity);
    }

    public void removeEntity(int position) {
        // Later comments shift down one index, so positions already stored in bound holders are
        // stale until they are rebound.
        commentEntities.remove(position);
    }

    public AnswerDetailsRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one row type exists, so viewType is ignored and every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.answer_details_recycler_body_item, parent, false);
        return new BodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BodyHolder bodyHolder = (BodyHolder) holder;
        CommentEntity commentEntity = commentEntities.get(position);
        String url = commentEntity.getUrl();
        String name = commentEntity.getName();
        int applaudCount = commentEntity.getApplaudCount();
        int replyCount = commentEntity.getReplyCount();
        String remark = commentEntity.getRemark();
        String displayTime = commentEntity.getDisplayTime();
        String isApplaud = commentEntity.getIsApplaud();
        List<CommentEntity> commentList = commentEntity.getCommentList();

        // The image address is the fixed prefix joined with the relative url from the entity.
        bodyHolder.sdvHeadImg.setImageURI("https://cdn.example/" + url);
        bodyHolder.tvUserName.setText(name);
        Drawable drawable = null;
        // "Y" selects the highlighted icon and colour and "N" the plain ones; any other value
        // leaves drawable null, so the row shows no like icon and keeps whatever text colour it
        // last had.
        if ("Y".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
            bodyHolder.tvLike.setTextColor(context.getResources().getColor(R.color.c_00cccc));
        } else if ("N".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise);
            bodyHolder.tvLike.setTextColor(context.getResources().getColor(R.color.c_999999));
        }
        bodyHolder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        bodyHolder.tvLike.setText(String.valueOf(applaudCount));
        bodyHolder.tvCommentContent.setText(remark);
        bodyHolder.tvCommentTime.setText(displayTime);
        // At most two replies are listed inline, so the "more" link appears only above that; for
        // replyCount 5 the text reads 查看全部5条回复.
        if (replyCount <= 2) {
            bodyHolder.tvMore.setVisibility(View.GONE);
        } else {
            bodyHolder.tvMore.setVisibility(View.VISIBLE);
            bodyHolder.tvMore.setText("查看全部" + replyCount + "条回复");
        }

        // The holder keeps the bound entity and position because its click callbacks carry no data
        // of their own.
        bodyHolder.setCommentEntity(commentEntity);
        if (commentList != null) {
            bodyHolder.setReplys(commentList);
        }
        bodyHolder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return commentEntities == null ? 0 : commentEntities.size();
    }

    /**
     * Removes the reply at replyPosition from the comment at commentPosition; the entity argument
     * is not read, and a comment whose reply list is null throws.
     */
    public void deleteReply(int commentPosition, CommentEntity entity, int replyPosition) {
        CommentEntity commentEntity = commentEntities.get(commentPosition);
        commentEntity.getCommentList().remove(replyPosition);
    }

    public void changeCommentPraise(CommentEntity entity, int position) {
        commentEntities.set(position, entity);
    }


    /**
     * Besides holding the row's views, it receives the nested reply adapter's callbacks and adds
     * the parent comment and its position before forwarding them.
     */
    public class BodyHolder extends RecyclerView.ViewHolder implements CommentReplyAdapter.ClickListener {
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_reply)
        ImageView ivReply;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.recycler)
        NoScrollRecyclerView recycler;
        @BindView(R.id.frame_more)
        FrameLayout frameMore;
        @BindView(R.id.tv_more)
        TextView tvMore;

        private CommentReplyAdapter commentReplyAdapter;
        private List<CommentEntity> replys;
        private CommentEntity commentEntity;
        private int position;

        BodyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            initRecycler();
            // Returning true consumes the long press, so a plain click is not also delivered
            // afterwards.
            tvCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.clickLongComment(commentEntity, position);
                    }
                    return true;
                }
            });
        }

        /**
         * Events from the comment itself are tagged "comment"; a like on the comment passes a null
         * reply and reply index 0.
         */
        @OnClick({R.id.tv_like, R.id.iv_reply, R.id.tv_comment_content, R.id.tv_more, R.id.linear_user})
        public void onViewClicked(View view) {
            if (itemClickListener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.tv_like:
                    itemClickListener.clickPraise(commentEntity, position, null, 0, "comment");
                    break;
                case R.id.iv_reply:
                    itemClickListener.clickReply(commentEntity, "comment");
                    break;
                case R.id.tv_comment_content:
                    itemClickListener.clickCommentContent(commentEntity, position, "comment");
                    break;
                case R.id.tv_more:
                    itemClickListener.clickMore(commentEntity, position);
                    break;
                case R.id.linear_user:
                    // A tap on the author area passes only the user id, not the comment.
                    itemClickListener.clickUser(commentEntity.getUserId());
                    break;
                default:
            }
        }

        /**
         * Runs once per holder, so each row keeps its own reply adapter for its whole life and
         * only its data changes on rebind.
         */
        private void initRecycler() {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayout.VERTICAL);
            recycler.setLayoutManager(manager);
            commentReplyAdapter = new CommentReplyAdapter(context);
            recycler.setAdapter(commentReplyAdapter);
            recycler.setFocusableInTouchMode(false);
            recycler.requestFocus();
            // The holder registers itself as the reply adapter's listener, which routes reply
            // events through the methods below.
            commentReplyAdapter.setClickListener(this);
        }

        @Override
        public void praise(CommentEntity entity, int replyPosition, String type) {
            if (itemClickListener != null) {
                // The parent comment and its position go first, then the tapped reply and its
                // index, so the listener can find the reply inside the comment.
                itemClickListener.clickPraise(commentEntity, position, entity, replyPosition, type);
            }
        }

        @Override
        public void reply(CommentEntity entity, String type) {
            if (itemClickListener != null) {
                itemClickListener.clickReply(entity, type);
            }
        }

        @Override
        public void replyContent() {
            if (itemClickListener != null) {
                // A tap on a reply's text is reported with the parent comment, not the reply, and
                // tagged "reply".
                itemClickListener.clickCommentContent(commentEntity, position, "reply");
            }
        }

        @Override
        public void clickLong(CommentEntity entity,int replyPosition) {
            if (itemClickListener != null) {
                // The reply event arrives with only the reply and its index, so the holder's
                // position identifies the parent comment.
                itemClickListener.clickLongReply(position, entity,replyPosition);
            }
        }

        public void setReplys(List<CommentEntity> replys) {
            this.replys = replys;
            // Hands the list to the nested adapter and redraws all its rows, since the whole reply
            // list may differ after a rebind.
            commentReplyAdapter.setReplays(replys);
            commentReplyAdapter.notifyDataSetChanged();
        }

        public void setCommentEntity(CommentEntity commentEntity) {
            this.commentEntity = commentEntity;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Every click path in a row ends in one of these methods; the String type argument is
     * "comment" or "reply", or whatever the nested adapter passes through.
     */
    public interface OnItemClickListener {
        void clickPraise(CommentEntity comment, int commentPosition, CommentEntity entity, int replyPosition, String type);

        void clickReply(CommentEntity entity, String type);

        void clickCommentContent(CommentEntity entity, int commentPosition, String type);

        void clickMore(CommentEntity entity, int commentPosition);
        void clickUser(String userId);

        void clickLongComment(CommentEntity entity, int commentPosition);

        void clickLongReply(int commentPosition,CommentEntity entity, int replyPosition);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

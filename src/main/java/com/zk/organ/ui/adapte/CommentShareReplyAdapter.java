/*
 * Displays reply comments in a RecyclerView, one comment_details_body_item row each. The rows come
 * from a list the caller passes in and can change through add, append, replace and remove methods.
 * onBindViewHolder fills the avatar, names, praise count, text and a date formatted by
 * StringUtil.getYMD, and styles the praise icon from the isApplaud flag. Each holder keeps the
 * last bound entity and position and forwards clicks to the optional ItemClickListener. None of
 * the list methods notify the RecyclerView, so callers must notify after changing the list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentShareReplyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor overwrites this initial list with the caller's list object, so the two share
     * changes. A null list makes getItemCount return 0, but setReplyEntity and removeEntity then
     * throw.
     */
    private List<CommentEntity> replys = new ArrayList<>();
    private static final int HEAD = 0;

    public CommentShareReplyAdapter(Context context, List<CommentEntity> replys) {
        this.context = context;
        this.replys = replys;
    }

    /**
     * Null entities are skipped, and nothing happens while the list is null.
     */
    public void addEntity(CommentEntity entity) {
        if (entity != null && replys != null) {
            replys.add(entity);
        }
    }

    public List<CommentEntity> getEntityList() {
        return replys;
    }

    /**
     * Appends data after the existing items rather than replacing them. Calling it twice with the
     * same page shows that page twice.
     */
    public void setList(List<CommentEntity> data) {
        if (replys != null) {
            replys.addAll(data);
        }
    }

    /**
     * position must be between 0 and size minus 1, or List.set throws IndexOutOfBoundsException.
     */
    public void setReplyEntity(CommentEntity entity, int position) {
        replys.set(position, entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_details_body_item, parent, false);
        return new CommentDetailsBodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentEntity reply = replys.get(position);
        String url = reply.getUrl();
        String name = reply.getName();
        String toUserName = reply.getToUserName();
        int applaudCount = reply.getApplaudCount();
        String remark = reply.getRemark();
        String commentDate = reply.getCommentDate();

        String isApplaud = reply.getIsApplaud();

        CommentDetailsBodyHolder replyBodyHolder = (CommentDetailsBodyHolder) holder;

        // The entity's url is appended to a fixed image host prefix. A null url produces a path
        // ending in the text "null".
        replyBodyHolder.sdvHeadImg.setImageURI(Uri.parse("https://images.example/" + url));
        replyBodyHolder.tvUserNameBefore.setText(name);
        replyBodyHolder.tvUserName.setText(toUserName);

        Drawable drawable = null;
        // "Y" shows the selected icon in the accent colour and "N" the plain icon in grey. Other
        // values leave no icon and keep the recycled text colour.
        if ("Y".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
            replyBodyHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_00cccc));
        } else if ("N".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise);
            replyBodyHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_999999));
        }
        replyBodyHolder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


        // The count is turned into a String so setText does not read the int as a resource id.
        replyBodyHolder.tvPraise.setText(String.valueOf(applaudCount));
        replyBodyHolder.tvReplyPraiseContent.setText(remark);
        // The raw commentDate goes through StringUtil.getYMD before display.
        replyBodyHolder.tvReplyPraiseTime.setText(StringUtil.getYMD(commentDate));
        // These stored values are what the click callbacks report, and the position is the one at
        // bind time.
        replyBodyHolder.setReply(reply);
        replyBodyHolder.setPosition(position);

    }

    @Override
    public int getItemCount() {
        return replys == null ? 0 : replys.size();
    }

    /**
     * Uses the index overload of List.remove, so this removes the row at position, not an object.
     */
    public void removeEntity(int position) {
        replys.remove(position);
    }

    /**
     * Every position gets its own view type. RecyclerView therefore only reuses a holder for the
     * same position, while onCreateViewHolder ignores the type and inflates the same layout each
     * time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void clickUser(CommentEntity replyEntity);

        void clickPraise(CommentEntity entity, int position);

        void clickContent(CommentEntity entity, int position);

        /**
         * anchor is the holder's edit icon view, which the listener can use to position a popup or
         * similar UI.
         */
        void clickEdit(View anchor, CommentEntity entity, int position);

        void clickReply(CommentEntity entity);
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
        private int position;

        CommentDetailsBodyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick({R.id.relat_user, R.id.tv_praise, R.id.tv_reply_praise_content, R.id.tv_edit})
        public void onViewClicked(View view) {
            // Clicks are dropped while no listener is set.
            if (itemClickListener == null) {
                return;
            }
            // Each of the four registered ids maps to one callback. Only the edit click also
            // passes the tapped view.
            switch (view.getId()) {
                case R.id.relat_user:
                    itemClickListener.clickUser(reply);
                    break;
                case R.id.tv_praise:
                    itemClickListener.clickPraise(reply, position);
                    break;
                case R.id.tv_reply_praise_content:
                    itemClickListener.clickContent(reply, position);
                    break;
                case R.id.tv_edit:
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

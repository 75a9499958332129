/*
 * Shows comment entities as dialogue rows in a RecyclerView and reports taps back through a single
 * ClickListener. onCreateViewHolder inflates a row and builds a DialogueHolder whose view fields
 * Butter Knife fills. onBindViewHolder copies one entity into the row and records the entity and
 * its position on the holder. The holder's onClick hands those recorded values to the listener.
 * The adapter shares its list with the caller, and addCommentEntity and changeCommentEntity edit
 * that list in place.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.NewCommentEntity;

import java.util.List;

public class DialogueAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the same list object the caller passed in. It may be null, in which case the adapter
     * reports zero rows and ignores edits.
     */
    private List<NewCommentEntity> commentEntities;
    private ClickListener clickListener;

    public DialogueAdapter(Context context, List<NewCommentEntity> commentEntities) {
        this.context = context;
        this.commentEntities = commentEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialogue_item, parent, false);
        return new DialogueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DialogueHolder dialogueHolder = (DialogueHolder) holder;
        NewCommentEntity entity = commentEntities.get(position);
        String headImg = entity.getHeadImg();
        String name = entity.getName();
        int applaudCount = entity.getApplaudCount();
        String isApplaud = entity.getIsApplaud();
        String toUserName = entity.getToUserName();
        String remark = entity.getRemark();
        String displayTime = entity.getDisplayTime();
        String isSelf = entity.getIsSelf();

        // The avatar URI is built by putting a fixed CDN base in front of the stored head image
        // path, so only that path differs between rows.
        dialogueHolder.sdvImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        dialogueHolder.tvUserName.setText(name);

        Drawable praise = null;
        // The flag is compared against string literals so a null flag does not throw. "Y" picks
        // the selected icon and "N" the plain one. Any other value leaves praise null, which
        // removes the left drawable from the count.
        if ("Y".equals(isApplaud)) {
            praise = context.getResources().getDrawable(R.mipmap.praise_sel);
        } else if ("N".equals(isApplaud)) {
            praise = context.getResources().getDrawable(R.mipmap.praise);
        }
        dialogueHolder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
        dialogueHolder.tvPraise.setText(String.valueOf(applaudCount));

        // user text is escaped so it cannot inject markup
        Spanned spanned = Html.fromHtml("<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(toUserName)) + "</font><font color=\"#666666\">" + TextUtils.htmlEncode(String.valueOf(remark)) + "</font>");
        dialogueHolder.tvContent.setText(spanned);

        dialogueHolder.tvTime.setText(displayTime);

        // "N" shows the reply button, and "Y" hides it with GONE so it also gives up its space in
        // the row.
        if ("N".equals(isSelf)) {
            dialogueHolder.tvReply.setVisibility(View.VISIBLE);
        } else if ("Y".equals(isSelf)) {
            dialogueHolder.tvReply.setVisibility(View.GONE);
        }

        // The holder keeps the bound position and entity so onClick can report them without
        // looking them up in the list again.
        dialogueHolder.setPosition(position);
        dialogueHolder.setCommentEntity(entity);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than throwing.
        return null == commentEntities ? 0 : commentEntities.size();
    }

    public void addCommentEntity(List<NewCommentEntity> list) {
        if (null != commentEntities) {
            // Appends in place to the shared list; does nothing when the adapter's list is null.
            commentEntities.addAll(list);
        }
    }

    public void changeCommentEntity(NewCommentEntity entity, int position) {
        if (null != commentEntities) {
            // Replaces the entry at position; an index outside the list throws from List.set.
            commentEntities.set(position, entity);
        }
    }

    class DialogueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        private NewCommentEntity commentEntity;
        private int position;

        DialogueHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            linearUser.setOnClickListener(this);
            tvPraise.setOnClickListener(this);
            tvReply.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setCommentEntity(NewCommentEntity entity) {
            this.commentEntity = entity;
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until setClickListener supplies a listener.
            if (null == clickListener) return;

            switch (v.getId()) {
                case R.id.linear_user:
                    clickListener.clickUser();
                    break;
                case R.id.tv_praise:
                    // Passes the entity and position recorded at the last bind, so the values
                    // match what this row currently shows.
                    clickListener.clickPraise(commentEntity, position);
                    break;
                case R.id.tv_reply:
                    clickListener.clickReply(commentEntity);
                    break;
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickUser();

        void clickPraise(NewCommentEntity entity, int position);

        void clickReply(NewCommentEntity entity);
    }
}

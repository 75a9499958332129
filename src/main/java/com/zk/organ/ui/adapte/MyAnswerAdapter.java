/*
 * Lists DynamicEntity items in a RecyclerView, using one row layout for all of them. The caller
 * supplies the list with setDynamics and may append more entries with addDynamicEntity.
 * onBindViewHolder reads the entry at the position and shows or hides sections of the row
 * according to its type string: "share", "question", "answer", "attentionQ" or "applaud". It then
 * stores the entry in the holder. Row taps and taps on share pictures use that stored entry. A row
 * tap goes to the adapter's ItemClickListener, and a picture tap opens ProveDetailActivity with
 * the entry's id.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.DynamicEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.ProveDetailActivity;
import com.zk.organ.ui.view.GridSpaceItemDecoration;
import com.zk.organ.ui.view.NoScrollRecyclerView;

import java.util.List;

public class MyAnswerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list, held by reference. It is null until setDynamics is called, and while it is
     * null the adapter reports zero rows.
     */
    private List<DynamicEntity> dynamics;

    public MyAnswerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces only the list reference; redrawing is left to the caller.
     */
    public void setDynamics(List<DynamicEntity> dynamics) {
        this.dynamics = dynamics;
    }

    /**
     * Appends into the list given to setDynamics, so that list must support addAll. If no list has
     * been set yet, the new entries are dropped rather than becoming the list.
     */
    public void addDynamicEntity(List<DynamicEntity> dynamicEntities) {
        if (dynamics != null) {
            dynamics.addAll(dynamicEntities);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder whatever the viewType. The differences between
        // types come only from hiding and showing sections in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.question_answer_body_item, parent, false);
        return new AnswerBodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnswerBodyHolder answerBodyHolder = (AnswerBodyHolder) holder;
        // Positions are bounded by getItemCount, which is zero while dynamics is null, so the list
        // is non-null here.
        DynamicEntity dynamicEntity = dynamics.get(position);
        String displayTime = dynamicEntity.getDisplayTime();
        String type = dynamicEntity.getType();
        String left = dynamicEntity.getLeft();
        String right = dynamicEntity.getRight();
        String title = dynamicEntity.getTitle();
        String userName = dynamicEntity.getUserName();
        String answerText = dynamicEntity.getAnswerText();
        String content = dynamicEntity.getContent();
        List<FileCloudEntity> sharePicList = dynamicEntity.getSharePicList();

        answerBodyHolder.tvTime.setText(displayTime);
        // Holders are reused across rows of different types, so each branch sets the visibility of
        // the sections it uses instead of relying on the layout's defaults.
        if ("share".equals(type)) {
            answerBodyHolder.tvAnswerTitle.setVisibility(View.GONE);
            answerBodyHolder.tvAnswerDescription.setVisibility(View.GONE);
            answerBodyHolder.linearTypeOne.setVisibility(View.GONE);
            answerBodyHolder.linearTypeTwo.setVisibility(View.VISIBLE);
            answerBodyHolder.linearShare.setVisibility(View.VISIBLE);
            answerBodyHolder.tvType.setText(R.string.share_prove);
            // Empty share text hides the text view instead of leaving a blank line.
            if (StringUtil.isEmpty(content)) {
                answerBodyHolder.tvShareContent.setVisibility(View.GONE);
            } else {
                answerBodyHolder.tvShareContent.setVisibility(View.VISIBLE);
                answerBodyHolder.tvShareContent.setText(content);
            }
            // Only the first attachment's file type decides the layout. If it is a video, only its
            // preview image is shown; otherwise the whole list goes into the three-column picture
            // grid. For example, a list of [video, image] shows just the video preview.
            if (sharePicList != null && sharePicList.size() > 0) {
                if ("video".equals(sharePicList.get(0).getFileType())) {
                    String showPicUrl = sharePicList.get(0).getShowPicUrl();
                    answerBodyHolder.relatShareVideo.setVisibility(View.VISIBLE);
                    answerBodyHolder.recycler.setVisibility(View.GONE);
                    answerBodyHolder.sdvShareVideo.setImageURI(showPicUrl);
                } else {
                    answerBodyHolder.relatShareVideo.setVisibility(View.GONE);
                    answerBodyHolder.recycler.setVisibility(View.VISIBLE);
                    answerBodyHolder.setSharePicList(sharePicList);
                }
            } else {
                answerBodyHolder.relatShareVideo.setVisibility(View.GONE);
                answerBodyHolder.recycler.setVisibility(View.GONE);
            }
            // A share reuses the praise and reply counters of linearTypeTwo to show left and
            // right.
            answerBodyHolder.tvPraiseSum.setText(left);
            answerBodyHolder.tvReplySum.setText(right);
        } else {
            answerBodyHolder.linearShare.setVisibility(View.GONE);
            answerBodyHolder.tvAnswerTitle.setVisibility(View.VISIBLE);
            answerBodyHolder.tvAnswerDescription.setVisibility(View.VISIBLE);
            answerBodyHolder.tvAnswerTitle.setText(title);
            // The remaining types differ in which counter row holds left and right. "question" and
            // "attentionQ" use linearTypeOne (answer and attention sums), while "answer" and
            // "applaud" use linearTypeTwo (praise and reply sums).
            if ("question".equals(type)) {
                answerBodyHolder.tvType.setText(R.string.questioned);
                answerBodyHolder.linearTypeOne.setVisibility(View.VISIBLE);
                answerBodyHolder.linearTypeTwo.setVisibility(View.GONE);
                answerBodyHolder.tvAnswerDescription.setVisibility(View.GONE);
                answerBodyHolder.tvAnswerSum.setText(left);
                answerBodyHolder.tvAttentionSum.setText(right);
            } else if ("answer".equals(type)) {
                answerBodyHolder.tvType.setText(R.string.answered);
                answerBodyHolder.linearTypeOne.setVisibility(View.GONE);
                answerBodyHolder.linearTypeTwo.setVisibility(View.VISIBLE);
                answerBodyHolder.tvAnswerDescription.setVisibility(View.GONE);
                answerBodyHolder.tvPraiseSum.setText(left);
                answerBodyHolder.tvReplySum.setText(right);
            } else if ("attentionQ".equals(type)) {
                answerBodyHolder.tvType.setText(R.string.attentioned_question);
                answerBodyHolder.linearTypeOne.setVisibility(View.VISIBLE);
                answerBodyHolder.linearTypeTwo.setVisibility(View.GONE);
                answerBodyHolder.tvAnswerDescription.setVisibility(View.GONE);
                answerBodyHolder.tvAnswerSum.setText(left);
                answerBodyHolder.tvAttentionSum.setText(right);
            } else if ("applaud".equals(type)) {
                answerBodyHolder.tvType.setText(R.string.praise_answer);
                answerBodyHolder.linearTypeOne.setVisibility(View.GONE);
                answerBodyHolder.linearTypeTwo.setVisibility(View.VISIBLE);
                answerBodyHolder.tvPraiseSum.setText(left);
                answerBodyHolder.tvReplySum.setText(right);
                // Only "applaud" shows the description, built by joining userName and answerText
                // with a full-width colon. For example, "A" and "ok" give "A：ok".
                answerBodyHolder.tvAnswerDescription.setVisibility(View.VISIBLE);
                answerBodyHolder.tvAnswerDescription.setText(userName + "：" + answerText);
            }
        }

        // Stored last so that both click handlers act on the entry now shown in this holder.
        answerBodyHolder.setDynamicEntity(dynamicEntity);
    }


    @Override
    public int getItemCount() {
        return this.dynamics == null ? 0 : this.dynamics.size();
    }

    /**
     * One row. It handles taps on the whole row and, as the picture adapter's PicClickListener,
     * taps on pictures in the grid.
     */
    class AnswerBodyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SharePicAdapter.PicClickListener {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_answer_title)
        TextView tvAnswerTitle;
        @BindView(R.id.tv_answer_description)
        TextView tvAnswerDescription;
        @BindView(R.id.tv_answer_sum)
        TextView tvAnswerSum;
        @BindView(R.id.tv_attention_sum)
        TextView tvAttentionSum;
        @BindView(R.id.tv_praise_sum)
        TextView tvPraiseSum;
        @BindView(R.id.tv_reply_sum)
        TextView tvReplySum;
        @BindView(R.id.linear_type_one)
        LinearLayout linearTypeOne;
        @BindView(R.id.linear_type_two)
        LinearLayout linearTypeTwo;
        @BindView(R.id.linear_share)
        LinearLayout linearShare;
        @BindView(R.id.tv_share_content)
        TextView tvShareContent;
        @BindView(R.id.recycler)
        NoScrollRecyclerView recycler;
        @BindView(R.id.relat_share_video)
        RelativeLayout relatShareVideo;
        @BindView(R.id.sdv_share_video)
        SimpleDraweeView sdvShareVideo;
        /**
         * The entry most recently bound; null until the first onBindViewHolder for this holder
         * finishes.
         */
        private DynamicEntity dynamicEntity;
        // the grid spacing is added once per holder, not on every rebind
        private boolean spacingAdded;

        AnswerBodyHolder(View view) {
            super(view);
            // Binding must come before initRecycler, which uses the recycler field filled here.
            ButterKnife.bind(this, view);
            initRecycler();
            view.setOnClickListener(this);
        }

        private void initRecycler() {
            // Three pictures per grid row. The layout manager is set once per holder because the
            // grid shape does not change between rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recycler.setLayoutManager(gridLayoutManager);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, row taps do nothing.
            if (itemClickListener != null) {
                itemClickListener.clickBody(dynamicEntity);
            }
        }

        public void setDynamicEntity(DynamicEntity dynamicEntity) {
            this.dynamicEntity = dynamicEntity;
        }

        /**
         * A new SharePicAdapter is attached on every bind that has pictures, so the grid always
         * shows the current entry's list.
         */
        public void setSharePicList(List<FileCloudEntity> sharePicList) {
            SharePicAdapter sharePicAdapter = new SharePicAdapter(context, sharePicList);
            sharePicAdapter.setPicClickListener(this);
            recycler.setAdapter(sharePicAdapter);
            // Without the flag, each rebind of a reused holder would stack another
            // GridSpaceItemDecoration and widen the gaps.
            if (!spacingAdded) {
                int spacing = context.getResources().getDimensionPixelOffset(R.dimen.d_04);
                recycler.addItemDecoration(new GridSpaceItemDecoration(spacing));
                spacingAdded = true;
            }
        }


        @Override
        public void clickPic() {
            // Opens the detail screen for the bound entry, passing its id under the extra
            // "share_id".
            context.startActivity(new Intent(context, ProveDetailActivity.class)
                    .putExtra("share_id", dynamicEntity.getId())
            );
        }
    }

    /**
     * Shared by all holders and read only when a tap happens, so a listener set after rows are
     * shown still receives taps.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void clickBody(DynamicEntity dynamicEntity);
    }

}

/*
 * Shows a list of AnswerEntity items in a RecyclerView. Each row is either an answer (question
 * title and answer text) or a share (optional text plus the first picture and a picture count),
 * chosen by the entity's type string. The adapter keeps the list it is given rather than copying
 * it: setAnswerEntities replaces it and addAnswerEntities appends to it. Neither method notifies
 * the RecyclerView, so the caller refreshes it. Each holder remembers the entity and user id it
 * last showed, and its click handler passes them to the listener set through setItemClickListener.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/**
 * 赞的列表
 */

public class PraiseListAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show. This is null until setAnswerEntities is called, and while null getItemCount
     * reports 0.
     */
    private List<AnswerEntity> answerEntities;
    private Context context;
    private ItemClickListener itemClickListener;

    public PraiseListAdapter(Context context) {
        this.context = context;
    }

    public void setAnswerEntities(List<AnswerEntity> answerEntities) {
        this.answerEntities = answerEntities;
    }

    /**
     * Appends in place to the current list, so it needs a list already set by setAnswerEntities
     * that accepts additions. With no list set, the new entities are dropped.
     */
    public void addAnswerEntities(List<AnswerEntity> entities){
        if (answerEntities != null) {
            answerEntities.addAll(entities);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.praise_list_item, parent, false);
        return new PraiseListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always matches.
        PraiseListHolder holder = (PraiseListHolder) viewHolder;
        AnswerEntity answerEntity = answerEntities.get(position);
        String type = answerEntity.getType();
        String headImg = answerEntity.getUrl();
        String name = answerEntity.getName();
        String time = answerEntity.getDisplayTime();
        String questionTitle = answerEntity.getTitle();
        String answerContent = answerEntity.getText();
        int praiseNum = answerEntity.getApplaudCount();
        int commentNum = answerEntity.getCommentCount();
        List<FileCloudEntity> sharePicList = answerEntity.getSharePicList();
        String shareContent = answerEntity.getContent();
        // The avatar URL is a fixed prefix followed by the entity's url value, which is used as a
        // relative path.
        holder.sdvHeadImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        holder.tvUserName.setText(name);
        holder.tvTime.setText(time);
        // Rows are recycled, so each branch sets the visibility of both content blocks and the
        // spacer, not only the ones it shows. A type other than share or answer changes none of
        // them, and the row keeps its earlier layout.
        if ("share".equals(type)) {
            holder.linearTypeOne.setVisibility(View.GONE);
            holder.linearTypeTwo.setVisibility(View.VISIBLE);
            holder.viewSpace.setVisibility(View.VISIBLE);
            // Empty share text hides the text view instead of leaving a blank gap.
            if (StringUtil.isEmpty(shareContent)){
                holder.tvShareContent.setVisibility(View.GONE);
            }else{
                holder.tvShareContent.setVisibility(View.VISIBLE);
                holder.tvShareContent.setText(shareContent);
            }
            // Only the first picture is shown, and it is read without checking the list, so a
            // share entity must carry at least one picture.
            FileCloudEntity cloudEntity = sharePicList.get(0);
            String path = cloudEntity.getShowPicPath();
            // Example: bucket "b", app id "1" and path "/x.jpg" give URL_SCHEME +
            // "b-1.picgz.myqcloud.com/x.jpg", followed by the fixed query.
            String url = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + path + "?imageView2/1/w/400/h/600/q/85";
            holder.sdvImg.setImageURI(url);
            // The count covers the whole list; for example, three pictures give 共3张.
            holder.tvAllPics.setText("共" + sharePicList.size() + "张");
        }else if ("answer".equals(type)) {
            holder.linearTypeOne.setVisibility(View.VISIBLE);
            holder.linearTypeTwo.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.GONE);
            holder.tvQuestionTitle.setText(questionTitle);
            holder.tvAnswerContent.setText(answerContent);
        }
        // The counts are turned into strings because setText with an int would treat the value as
        // a string resource id.
        holder.tvPraise.setText(String.valueOf(praiseNum));
        holder.tvComment.setText(String.valueOf(commentNum));
        // The holder keeps this row's entity and user id so that a later click reports the current
        // data, not the data from before the row was recycled.
        holder.setAnswerEntity(answerEntity);
        holder.setUserId(answerEntity.getUserId());
    }


    @Override
    public int getItemCount() {
        return answerEntities == null ? 0 : answerEntities.size();
    }

    /**
     * As an inner class, the holder reads the adapter's current itemClickListener each time a
     * click happens.
     */
    class PraiseListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.linear_type_one)
        LinearLayout linearTypeOne;
        @BindView(R.id.linear_type_two)
        LinearLayout linearTypeTwo;
        @BindView(R.id.tv_share_content)
        TextView tvShareContent;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.all_pics)
        TextView tvAllPics;
        @BindView(R.id.view_space)
        View viewSpace;

        private AnswerEntity answerEntity;
        private String userId;

        PraiseListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // There are three click targets. The user block reports the user id, and either
            // content block reports the whole entity.
            linearUser.setOnClickListener(this);
            linearTypeOne.setOnClickListener(this);
            linearTypeTwo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (itemClickListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.linear_user:
                    itemClickListener.clickUser(userId);
                    break;
                case R.id.linear_type_one:
                    itemClickListener.clickContent(answerEntity);
                    break;
                // Both content layouts report the same entity, since a bound answer or share row
                // shows only one of them.
                case R.id.linear_type_two:
                    itemClickListener.clickContent(answerEntity);
                    break;
            }
        }

        public void setAnswerEntity(AnswerEntity answerEntity) {
            this.answerEntity = answerEntity;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * This can be set before or after rows are bound, because holders look up the listener on each
     * click.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void clickUser(String userId);
        void clickContent(AnswerEntity answerEntity);
    }
}

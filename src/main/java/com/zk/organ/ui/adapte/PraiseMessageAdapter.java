/*
 * Shows praise messages in a RecyclerView. For each row, the message type picks one of three
 * layouts: answer text, comment text, or a share block with optional text and a first picture or
 * video frame. Rows also carry an unread marker and a divider that is hidden on the first row. The
 * list passed in is kept as is: addMsgEntity and changeReadStatus modify it in place, and
 * getMsgEntities returns that same list. Clicking a row reports its entity and bound position to
 * the listener set through setListener.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ReplyMessageEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/**
 * 赞消息的适配器
 */

public class PraiseMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and addMsgEntity and changeReadStatus do
     * nothing.
     */
    private List<ReplyMessageEntity> msgEntities;
    private ItemClickListener mListener;

    public PraiseMessageAdapter(Context context, List<ReplyMessageEntity> msgEntities) {
        this.context = context;
        this.msgEntities = msgEntities;
    }

    /**
     * Appends in place without notifying the RecyclerView, so the caller must refresh it
     * afterwards.
     */
    public void addMsgEntity(List<ReplyMessageEntity> entities){
        if (msgEntities != null) {
            msgEntities.addAll(entities);
        }
    }

    public void setMsgEntities(List<ReplyMessageEntity> msgEntities) {
        this.msgEntities = msgEntities;
    }

    public List<ReplyMessageEntity> getMsgEntities() {
        return msgEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.praise_message_item, parent, false);
        return new PraiseMsgHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PraiseMsgHolder holder = (PraiseMsgHolder) viewHolder;
        // Only the first row hides its divider. The else branch is needed because a holder that
        // was bound at position 0 can be recycled to a later position.
        if (position == 0) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        ReplyMessageEntity messageEntity = msgEntities.get(position);
        // Stored so the click handler can report this row's entity and position.
        holder.setMessageEntity(messageEntity);
        holder.setPosition(position);
        String headImg = messageEntity.getHeadImg();//评论者的头像
        String name = messageEntity.getReplyNames();//评论者名字
        String content = messageEntity.getRemark();//评论的内容
        String time = messageEntity.getDisplayTime();//评论的时间
        String type = messageEntity.getType();//消息的类型
        Integer isRead = messageEntity.getIsRead();
        List<FileCloudEntity> sharePicList = messageEntity.getSharePicList();//类型是分享时
        // isRead is a nullable Integer. A null value, or any value other than 0 or 1, leaves the
        // unread marker as the recycled row had it. The comparisons unbox only after the null
        // check.
        if (isRead != null) {
            if (isRead == 0) {//未读
                holder.unRead.setVisibility(View.VISIBLE);
            } else if (isRead == 1) {//已读状态
                holder.unRead.setVisibility(View.GONE);
            }
        }
        // The avatar URL is a fixed prefix followed by headImg, which is used as a relative path.
        holder.sdvImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        holder.tvName.setText(name);
        holder.tvTime.setText(time);
        // Each branch sets the visibility of all three content views because rows are recycled. A
        // type other than answer, comment or share changes none of them.
        if ("answer".equals(type)) {//回答
            holder.linearShare.setVisibility(View.GONE);
            holder.tvCommentContent.setVisibility(View.GONE);
            holder.tvAnswerContent.setVisibility(View.VISIBLE);
            holder.tvAnswerContent.setText(content);
        }else if ("comment".equals(type)) {//评论
            holder.linearShare.setVisibility(View.GONE);
            holder.tvCommentContent.setVisibility(View.VISIBLE);
            holder.tvAnswerContent.setVisibility(View.GONE);
            holder.tvCommentContent.setText(content);
        }else if ("share".equals(type)) {//分享
            holder.linearShare.setVisibility(View.VISIBLE);
            holder.tvCommentContent.setVisibility(View.GONE);
            holder.tvAnswerContent.setVisibility(View.GONE);
            if (StringUtil.isEmpty(content)){
                holder.tvShareContent.setVisibility(View.GONE);
            }else{
                holder.tvShareContent.setVisibility(View.VISIBLE);
                holder.tvShareContent.setText(content);
            }
            // With a null or empty picture list, the share picture, video marker and count keep
            // whatever state the recycled row had.
            if (sharePicList != null && sharePicList.size() > 0){
                FileCloudEntity cloudEntity = sharePicList.get(0);
                String fileType = cloudEntity.getFileType();
                // Only the first file decides the preview. A video shows the play marker and hides
                // the count; an image does the reverse. Any other file type leaves the picture
                // area untouched.
                if ("video".equals(fileType)) {//视频
                    holder.ivVideo.setVisibility(View.VISIBLE);
                    holder.tvShareImgCount.setVisibility(View.GONE);
                    //判断显示视频截图
                    String showPicUrl = cloudEntity.getShowPicUrl();
                    // The view's tag holds the URL it last loaded, so rebinding to the same URL
                    // skips setImageURI and the reload it would start. Because equals is called on
                    // showPicUrl, a video entry must have a non-null preview URL.
                    if (!showPicUrl.equals(holder.sdvShareImg.getTag())){
                        holder.sdvShareImg.setImageURI(showPicUrl);
                        holder.sdvShareImg.setTag(showPicUrl);
                    }
                } else if ("img".equals(fileType)) {//图片
                    holder.ivVideo.setVisibility(View.GONE);
                    holder.tvShareImgCount.setVisibility(View.VISIBLE);
                    String path = cloudEntity.getShowPicPath();
                    // Example: bucket "b", app id "1" and path "/y.png" give URL_SCHEME +
                    // "b-1.picgz.myqcloud.com/y.png", followed by the fixed query.
                    String url = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + path + "?imageView2/1/w/400/h/600/q/85";
                    // This is the same tag check as for video. Here the URL is built by
                    // concatenation, so it is never null.
                    if (!url.equals(holder.sdvShareImg.getTag())) {
                        holder.sdvShareImg.setImageURI(url);
                        holder.sdvShareImg.setTag(url);
                    }
                    // The count covers the whole list; for example, three files give 共3张.
                    holder.tvShareImgCount.setText("共" + sharePicList.size() + "张");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return msgEntities == null ? 0 : msgEntities.size();
    }

    /**
     * 修改消息的阅读状态
     */
    public void changeReadStatus(ReplyMessageEntity entity, int position) {
        if (msgEntities != null) {
            msgEntities.set(position, entity);
        }
    }

    /**
     * As an inner class, the holder reads the adapter's current mListener each time a click
     * happens.
     */
    class PraiseMsgHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @BindView(R.id.tv_share_content)
        TextView tvShareContent;
        @BindView(R.id.sdv_share_img)
        SimpleDraweeView sdvShareImg;
        @BindView(R.id.tv_share_img_count)
        TextView tvShareImgCount;
        @BindView(R.id.linear_img)
        LinearLayout linearImg;
        @BindView(R.id.linear_share)
        LinearLayout linearShare;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_unread)
        ImageView unRead;

        private ReplyMessageEntity messageEntity;
        /**
         * The position as of the last bind, reported along with the entity when the row is
         * clicked.
         */
        private int position;

        PraiseMsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        public void setMessageEntity(ReplyMessageEntity messageEntity) {
            this.messageEntity = messageEntity;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setListener supplies a listener.
            if (mListener != null) {
                mListener.clickItem(messageEntity, position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener{
        void clickItem(ReplyMessageEntity messageEntity, int position);
    }
}

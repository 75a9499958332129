/*
 * Shows an attention feed in a RecyclerView, where each ShareAttentionEntity becomes one row laid
 * out as a question, an answer or a share according to its type string. onBindViewHolder copies
 * the entity's fields into the row, turns groups of views on or off for that type, and then stores
 * the entity in the holder. Clicks on the row reach AttentionHolder.onViewClicked and are passed
 * to an ItemClickListener set through setClickListener, which learns the tapped entity from that
 * stored reference. addShareAttentionEntity appends further items to the same list the constructor
 * received.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareAttentionEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/*
* 关注   适配器
* */
public class AttentionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShareAttentionEntity> shareAttentionEntities;

    /**
     * Items are added only when the adapter holds a list; with a null list the call is ignored and
     * getItemCount stays at 0. No notify call is made here, so the caller has to tell the
     * RecyclerView about the new items.
     */
    public void addShareAttentionEntity(List<ShareAttentionEntity> shareAttentionEntities) {
        if (this.shareAttentionEntities != null)
            this.shareAttentionEntities.addAll(shareAttentionEntities);
    }

    public AttentionAdapter(Context context, List<ShareAttentionEntity> shareAttentionEntities) {
        this.context = context;
        this.shareAttentionEntities = shareAttentionEntities;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.attention_item, viewGroup, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final AttentionHolder attentionHolder = (AttentionHolder) viewHolder;
        ShareAttentionEntity shareAttentionEntity = shareAttentionEntities.get(position);

        String type = shareAttentionEntity.getType();
        String headImg = shareAttentionEntity.getHeadImg();
        String userName = shareAttentionEntity.getUserName();
        String content = shareAttentionEntity.getContent();
        String displayTime = shareAttentionEntity.getDisplyTime();
        String left = shareAttentionEntity.getLeft();
        String right = shareAttentionEntity.getRight();
        String title = shareAttentionEntity.getTitle();
        List<FileCloudEntity> sharePicList = shareAttentionEntity.getSharePicList();

        attentionHolder.sdvUserImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        attentionHolder.tvUserName.setText(userName);

        // Only the first row hides its divider line, so lines appear between rows but not above
        // the list.
        if (position == 0) {
            attentionHolder.viewLine.setVisibility(View.GONE);
        } else {
            attentionHolder.viewLine.setVisibility(View.VISIBLE);
        }
        // Each branch sets the visibility of every view it relies on, because a holder can be
        // reused for a row of another type and would otherwise keep the previous row's layout.
        if ("question".equals(type)) {       //问题
            attentionHolder.tvType.setVisibility(View.VISIBLE);
            attentionHolder.linearTypeOne.setVisibility(View.VISIBLE);
            attentionHolder.linearTypeTwo.setVisibility(View.GONE);
            attentionHolder.tvTitle.setVisibility(View.VISIBLE);
            attentionHolder.relatImg.setVisibility(View.GONE);
            attentionHolder.relatShareVideo.setVisibility(View.GONE);
            attentionHolder.tvContent.setVisibility(View.GONE);

            attentionHolder.tvType.setText("提问了");
            // For questions, left and right fill the answer and attention counts in the first
            // stats group. For answers and shares, the same two values go to the praise and reply
            // counts in the second group.
            attentionHolder.tvAnswerSum.setText(left);
            attentionHolder.tvAttentionSum.setText(right);
            attentionHolder.tvTitle.setText(title);

        } else if ("answer".equals(type)) {  //答案
            attentionHolder.tvType.setVisibility(View.VISIBLE);
            attentionHolder.linearTypeTwo.setVisibility(View.VISIBLE);
            attentionHolder.linearTypeOne.setVisibility(View.GONE);
            attentionHolder.tvTitle.setVisibility(View.VISIBLE);
            attentionHolder.relatImg.setVisibility(View.GONE);
            attentionHolder.relatShareVideo.setVisibility(View.GONE);
            attentionHolder.tvContent.setVisibility(View.GONE);

            attentionHolder.tvType.setText("回答了");
            attentionHolder.tvPraiseSum.setText(left);
            attentionHolder.tvReplySum.setText(right);
            attentionHolder.tvTitle.setText(title);

        } else if ("share".equals(type)) {     //分享
            // Shares show no type label or title. Text and media visibility are decided below from
            // content and the first picture entry.
            attentionHolder.tvType.setVisibility(View.GONE);
            attentionHolder.linearTypeTwo.setVisibility(View.VISIBLE);
            attentionHolder.linearTypeOne.setVisibility(View.GONE);
            attentionHolder.tvTitle.setVisibility(View.GONE);

            attentionHolder.tvPraiseSum.setText(left);
            attentionHolder.tvReplySum.setText(right);

            if (StringUtil.isEmpty(content)) {   //content无文字描述
                attentionHolder.tvContent.setVisibility(View.GONE);
            } else {   //content有文字描述
                attentionHolder.tvContent.setVisibility(View.VISIBLE);
                attentionHolder.tvContent.setText(content);
            }

            // Only the first entry of sharePicList decides between the video cover and the image
            // block. For example, entries [video, image] show the video cover, while three images
            // show the first image with a label counting 3.
            if (sharePicList != null && sharePicList.size() > 0) {
                String fileType = sharePicList.get(0).getFileType();
                String showPicUrl = sharePicList.get(0).getShowPicUrl();
                if ("video".equals(fileType)) {
                    attentionHolder.relatImg.setVisibility(View.GONE);
                    attentionHolder.relatShareVideo.setVisibility(View.VISIBLE);
                    // The video branch sets the cover from showPicUrl directly, while the image
                    // branch builds its address from showPicPath below.
                    attentionHolder.sdvShareVideo.setImageURI(showPicUrl);

                } else {
                    attentionHolder.relatImg.setVisibility(View.VISIBLE);
                    attentionHolder.relatShareVideo.setVisibility(View.GONE);


                    //图片显示第一张
                    String showPicPath = sharePicList.get(0).getShowPicPath();
                    // The URL is Constant.URL_SCHEME + bucket + "-" + app id + the picgz host + path +
                    // a resize query of w 400, h 600, q 85. For example, bucket "b" and app id "1"
                    // give the host "b-1.picgz.myqcloud.com".
                    String fileUrl = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + showPicPath + "?imageView2/1/w/400/h/600/q/85";
                    attentionHolder.sdvImg.setImageURI(fileUrl);
                    // The label counts all entries in sharePicList (4 entries give "全部4张"), though
                    // only the first image is loaded.
                    attentionHolder.tvAllPics.setText("全部" + sharePicList.size() + "张");
                }
            } else {
                // With no picture entries, both media blocks are hidden, so a reused holder shows
                // neither.
                attentionHolder.relatImg.setVisibility(View.GONE);
                attentionHolder.relatShareVideo.setVisibility(View.GONE);
            }
        }
        // Display time is set for every type. The entity is stored last, so a click on this holder
        // reports whichever entity was bound to it most recently.
        attentionHolder.tvDisplayTime.setText(displayTime);
        attentionHolder.setShareAttentionEntity(shareAttentionEntity);
    }

    @Override
    public int getItemCount() {
        return shareAttentionEntities == null ? 0 : shareAttentionEntities.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_user_img)
        SimpleDraweeView sdvUserImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.all_pics)
        TextView tvAllPics;
        @BindView(R.id.tv_answer_sum)
        TextView tvAnswerSum;
        @BindView(R.id.tv_attention_sum)
        TextView tvAttentionSum;
        @BindView(R.id.linear_type_one)
        LinearLayout linearTypeOne;
        @BindView(R.id.tv_praise_sum)
        TextView tvPraiseSum;
        @BindView(R.id.tv_reply_sum)
        TextView tvReplySum;
        @BindView(R.id.linear_type_two)
        LinearLayout linearTypeTwo;
        @BindView(R.id.tv_display_time)
        TextView tvDisplayTime;
        @BindView(R.id.relat_img)
        RelativeLayout relatImg;
        @BindView(R.id.sdv_share_video)
        SimpleDraweeView sdvShareVideo;
        @BindView(R.id.relat_share_video)
        RelativeLayout relatShareVideo;
        @BindView(R.id.view_line)
        View viewLine;

        /**
         * Set on each bind and read only by onViewClicked; it stays null until the first bind.
         */
        private ShareAttentionEntity shareAttentionEntity;

        AttentionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setShareAttentionEntity(ShareAttentionEntity shareAttentionEntity) {
            this.shareAttentionEntity = shareAttentionEntity;
        }

        @OnClick({R.id.linear_user, R.id.tv_title, R.id.tv_content, R.id.relat_img, R.id.relat_share_video})
        public void onViewClicked(View view) {
            // Without a listener, clicks are dropped. The profile area reports clickUser, and the
            // title, text, image and video areas all report clickContent.
            if (clickListener == null) return;
            switch (view.getId()) {
                case R.id.linear_user:
                    clickListener.clickUser(shareAttentionEntity);
                    break;
                case R.id.tv_title:
                case R.id.tv_content:
                case R.id.relat_img:
                case R.id.relat_share_video:
                    clickListener.clickContent(shareAttentionEntity);
                    break;
            }
        }
    }

    /**
     * Holders read this adapter field on every click, so setting or replacing the listener applies
     * at once to rows already on screen, and setting null stops delivery.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ItemClickListener clickListener;

    public interface ItemClickListener {

        void clickUser(ShareAttentionEntity shareAttentionEntity);

        void clickContent(ShareAttentionEntity shareAttentionEntity);
    }
}

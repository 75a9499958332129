/*
 * Lays out shared posts as cards in a RecyclerView. Each card has a cover image or video preview,
 * optional text, the poster's avatar and name, and an applaud count. The list comes from
 * setShareEntities, can grow through addShareEntities, and can have one entry replaced through
 * changeEntity; binding reads it by position. Each holder remembers the entity and position it was
 * last bound to, and its click handler passes them to the listener set by setItemClickListener.
 * The context serves inflation and resources, and the activity serves the screen width.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.view.SimpleDraweeViewRound;

import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private Activity activity;
    private List<ShareEntity> shareEntities;
    private TopicDetailClickListener mItemClickListener;

    public TopicDetailAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setShareEntities(List<ShareEntity> shareEntities) {
        this.shareEntities = shareEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.plaza_content_item, parent, false);
        return new TopicBodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicBodyHolder topicHolder = (TopicBodyHolder) holder;
        ShareEntity firstEntity = shareEntities.get(position);
        String headImg = firstEntity.getHeadImg();
        String name = firstEntity.getName();
        String showPicPath = firstEntity.getShowPicPath();
        String showPicUrl = firstEntity.getShowPicUrl();
        // The cover URL is built from the storage bucket, the app id and the entity's picture
        // path, with a fixed query appended. It is built for every row but used only for "img"
        // entries.
        String url = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + showPicPath + "?imageView2/1/w/400/h/600/q/85";
        String content = firstEntity.getContent();
        firstEntity.getDistance();
        int applaudNum = firstEntity.getApplaudNum();
        String isApplaud = firstEntity.getIsApplaud();
        String fileType = firstEntity.getFileType();
        float width = firstEntity.getWidth();
        float height = firstEntity.getHeight();

        int with = BitmapUtils.getScreenWidth(activity);
        // Two cards share the screen width less 18 pixels, so a 1080-pixel screen gives cards 531
        // pixels wide.
        int imgWidth = (with - 18) / 2;
        int imgHeight;
        // 宽或高为 0 时按正方形显示
        if (width == 0 || height == 0) {
            imgHeight = imgWidth;
        } else if (width / height > 0.75f) {
            imgHeight = imgWidth;
        } else {
            imgHeight = (int) (imgWidth / 0.75f);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        topicHolder.sdvImg.setLayoutParams(layoutParams);
        if ("video".equals(fileType)) {
            topicHolder.ivVideo.setVisibility(View.VISIBLE);
            // The tag holds the URI last loaded into this view, so rebinding a recycled holder to
            // the same post skips the reload. Video entries load showPicUrl through a controller
            // that plays animations automatically.
            if (!showPicUrl.equals(topicHolder.sdvImg.getTag())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setUri(showPicUrl)
                        .build();
                topicHolder.sdvImg.setController(controller);
                topicHolder.sdvImg.setTag(showPicUrl);
            }
        } else if ("img".equals(fileType)){
            topicHolder.ivVideo.setVisibility(View.GONE);
            // Image entries compare the built cover URL against the tag and load it only when the
            // two differ.
            if (!url.equals(topicHolder.sdvImg.getTag())) {
                topicHolder.sdvImg.setImageURI(url);
                topicHolder.sdvImg.setTag(url);
            }
        }
        // The avatar path is appended to a fixed host prefix.
        topicHolder.sdvUserImg.setImageURI(Uri.parse("https://cdn.example/" + headImg));
        topicHolder.tvUserName.setText(name);
        // Empty content hides the description. Non-empty content makes it visible again, since a
        // recycled holder may have hidden it.
        if (StringUtil.isEmpty(content)) {
            topicHolder.tvDescription.setVisibility(View.GONE);
        } else {
            topicHolder.tvDescription.setVisibility(View.VISIBLE);
            topicHolder.tvDescription.setText(content);
        }
        topicHolder.tvPraise.setVisibility(View.VISIBLE);
        // The distance view is hidden on every card, and the praise count is always shown.
        topicHolder.tvDistance.setVisibility(View.GONE);
        Drawable drawable;
        // Only the exact string "Y" marks the post as applauded, which picks praise_sel with
        // c_00cccc text. Any other value, null included, gives the plain praise icon with c_999999
        // text.
        if ("Y".equals(isApplaud)) {
            drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
            topicHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_00cccc));
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.praise);
            topicHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_999999));
        }
        topicHolder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        topicHolder.tvPraise.setText(String.valueOf(applaudNum));
        // Stored on each bind so that clicks report the entity and position of the row now shown.
        topicHolder.setShareEntity(firstEntity);
        topicHolder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return shareEntities == null ? 0 : shareEntities.size();
    }

    /**
     * Appends to the current list in place. If no list has been set yet, the new entries are
     * dropped.
     */
    public void addShareEntities(List<ShareEntity> list){
        if (shareEntities != null) {
            shareEntities.addAll(list);
        }
    }

    /**
     * Overwrites the entry at the given position in the current list, and does nothing if no list
     * is set. The position must be within the list's size.
     */
    public void changeEntity(ShareEntity shareEntity, int position){
        if (shareEntities != null) {
            shareEntities.set(position, shareEntity);
        }
    }

    /**
     * Callbacks for the three tap targets of a card. clickPraise also receives the praise
     * TextView, so the caller can change that view directly.
     */
    public interface TopicDetailClickListener {
        void clickItem(ShareEntity shareEntity);

        void clickPraise(ShareEntity entity, int position, TextView praise);

        void clickUser(ShareEntity shareEntity);
    }

    public void setItemClickListener(TopicDetailClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Not static, so its click handler reads the adapter's listener at tap time.
     */
    class TopicBodyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.sdv_img)
        SimpleDraweeViewRound sdvImg;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.sdv_user_img)
        SimpleDraweeView sdvUserImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        private ShareEntity shareEntity;
        private int position;

        TopicBodyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole card, the praise count and the user area all report to the same onClick.
            view.setOnClickListener(this);
            tvPraise.setOnClickListener(this);
            linearUser.setOnClickListener(this);
        }

        public void setShareEntity(ShareEntity shareEntity) {
            this.shareEntity = shareEntity;
        }

        public void setPosition(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener == null)
                return;
            // Taps on the praise and user views are routed by their ids. Any other id, meaning the
            // card's root view, falls through to clickItem.
            switch (view.getId()) {
                case R.id.tv_praise:
                    mItemClickListener.clickPraise(shareEntity, position, tvPraise);
                    break;
                case R.id.linear_user:
                    mItemClickListener.clickUser(shareEntity);
                    break;
                default:
                    mItemClickListener.clickItem(shareEntity);
                    break;
            }
        }
    }

}

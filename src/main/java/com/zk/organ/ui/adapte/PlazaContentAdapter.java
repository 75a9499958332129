/*
 * Shows shared posts in a RecyclerView in one of two modes chosen by the type string: "plaza"
 * shows a praise count and icon, and "nearby" shows a distance. onBindViewHolder reads one
 * ShareEntity and sizes the cover from the screen width and the entity's aspect ratio. It then
 * loads a video or image cover, skipping the load when the view's tag already holds that URL, and
 * stores the entity and position in the holder. Taps on the item, the praise text or the user row
 * all reach the holder's onClick, which forwards them to clickItem, clickPraise or clickUser.
 * changeEntity swaps an entity into the list in place.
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

public class PlazaContentAdapter extends RecyclerView.Adapter {

    private ItemClickListener mItemClickListener;
    private List<ShareEntity> shareEntities ;
    private Context context;
    // plaza  nearby
    private String type;
    private Activity activity;

    public PlazaContentAdapter(Context context, Activity activity, String type, List<ShareEntity> shareEntities) {
        this.context = context;
        this.type = type;
        this.activity = activity;
        this.shareEntities = shareEntities;
    }

    public void setShareEntities(List<ShareEntity> shareEntities) {
        this.shareEntities = shareEntities;
    }

    /**
     * Appends in place, so the list given to the constructor or setShareEntities must accept
     * addAll. Nothing is added when no list is set, and no change is notified.
     */
    public void addShareEntities(List<ShareEntity> shareEntities) {
        if(this.shareEntities!=null){
            this.shareEntities.addAll(shareEntities);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.plaza_content_item,parent,false);
        PlazaContentHolder plazaContentHolder = new PlazaContentHolder(view);
        return plazaContentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder in, int position) {
      PlazaContentHolder holder = (PlazaContentHolder)in;
      ShareEntity shareEntity = shareEntities.get(position);
      String iconUrl = shareEntity.getHeadImg();
      String name = shareEntity.getName();
      String showPicPath = shareEntity.getShowPicPath();
      String showPicUrl = shareEntity.getShowPicUrl();
      // For "img" posts the cover URL is built from the cloud bucket, the app id and showPicPath
      // plus a fixed query string; "video" posts use showPicUrl as it is.
      String showPicUrlImg = Constant.URL_SCHEME+QFileCloud.getBucket()+"-"+QFileCloud.getAppId()
              +".picgz.myqcloud.com"+ showPicPath + "?imageView2/1/w/400/h/600/q/85";
      String content = shareEntity.getContent();
      String distance = shareEntity.getDistance();
      int applaudNum = shareEntity.getApplaudNum();
      String isApplaud = shareEntity.getIsApplaud();
      String fileType = shareEntity.getFileType();
        float width = shareEntity.getWidth();
        float height = shareEntity.getHeight();

        // Column width example: a 1080 px screen gives (1080 - 18) / 2 = 531.
        int imageW = (BitmapUtils.getScreenWidth(activity)-18)/2;
        int imageH;
        // A missing (zero) width or height falls back to a square cover.
        if(width==0f||height==0f){
            imageH = imageW;
        }else {
            // With imageW 531: width 600 and height 800 give 0.75, which is not above 0.75, so
            // imageH = (int)(531 / 0.75) = 708. Width 800 and height 600 give about 1.33, so the
            // cover stays square at 531.
            if(width/height>0.75f){
                imageH = imageW;
            }else {
                imageH = (int) (imageW / 0.75f);
            }
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imageW,imageH);
        holder.sdvImg.setLayoutParams(params1);
      // Any fileType other than "video" or "img" leaves the cover and the video badge as they
      // were.
      if("video".equals(fileType)){
          holder.ivVideo.setVisibility(View.VISIBLE);
          // The tag holds the URL last loaded into this view, so binding the same post again does
          // not restart the load or the autoplaying animation.
          if(!showPicUrl.equals((String) holder.sdvImg.getTag())) {
              AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                      .setAutoPlayAnimations(true)
                      .setUri(showPicUrl)
                      .build();
              holder.sdvImg.setController(controller);
              holder.sdvImg.setTag(showPicUrl);
          }
      }else if ("img".equals(fileType)){
          holder.ivVideo.setVisibility(View.GONE);
          if(!showPicUrlImg.equals((String) holder.sdvImg.getTag())) {
              holder.sdvImg.setImageURI(showPicUrlImg);
              holder.sdvImg.setTag(showPicUrlImg);
          }
      }

      holder.sdvUserImg.setImageURI(Uri.parse("https://cdn.example/" + iconUrl));
      holder.tvUserName.setText(name);
      if(StringUtil.isEmpty(content)){
          holder.tvDescription.setVisibility(View.GONE);
      }else {
          holder.tvDescription.setVisibility(View.VISIBLE);
          holder.tvDescription.setText(content);
      }

      if("plaza".equals(type)){
          holder.tvPraise.setVisibility(View.VISIBLE);
          holder.tvDistance.setVisibility(View.GONE);
          Drawable drawable;
          // Only the exact string "Y" counts as praised; that state gets the praise_sel icon and
          // the c_00cccc text color.
          if("Y".equals(isApplaud)){
              drawable = context.getResources().getDrawable(R.mipmap.praise_sel);
              holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_00cccc));
          }else {
              drawable = context.getResources().getDrawable(R.mipmap.praise);
              holder.tvPraise.setTextColor(context.getResources().getColor(R.color.c_999999));
          }
          holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
          holder.tvPraise.setText(String.valueOf(applaudNum));
      }else if("nearby".equals(type)){
          holder.tvPraise.setVisibility(View.GONE);
          holder.tvDistance.setVisibility(View.VISIBLE);
          holder.tvDistance.setText(distance);
      }
        // The holder keeps the entity and position so that its click handler can pass them to the
        // listener without going back to the adapter.
        holder.setShareEntity(shareEntity);
        holder.setPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every position its own type, so a recycled
        // holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return (shareEntities==null)?0:shareEntities.size();
    }

    /**
     * Binds its child views with ButterKnife in the constructor and registers itself as the click
     * listener for the whole item, the praise text and the user row.
     */
    class PlazaContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        PlazaContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            tvPraise.setOnClickListener(this);
            linearUser.setOnClickListener(this);
        }

        public void setShareEntity(ShareEntity shareEntity) {
            this.shareEntity = shareEntity;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setItemClickListener has been called.
            if(mItemClickListener==null){
                return;
            }
            switch (v.getId()){
                case R.id.tv_praise:
                    mItemClickListener.clickPraise(shareEntity,position,tvPraise);
                    break;
                case R.id.linear_user:
                    mItemClickListener.clickUser(shareEntity);
                    break;
                    // Any other clicked view is the item view itself, since only three views have
                    // this listener.
                    default:
                        mItemClickListener.clickItem(shareEntity);
            }
        }
    }

    /**
     * Replaces the entry without notifying the RecyclerView. A holder already bound keeps the old
     * entity until it is bound again, and a position outside the list makes set throw.
     */
    public void changeEntity(ShareEntity shareEntity,int position){
        if(shareEntities==null){
            return;
        }
        shareEntities.set(position,shareEntity);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * clickPraise also receives the bound position and the praise TextView, while clickUser and
     * clickItem get only the entity.
     */
    public interface ItemClickListener{
        void clickPraise(ShareEntity shareEntity,int position,TextView textView);
        void clickUser(ShareEntity shareEntity);
        void clickItem(ShareEntity shareEntity);
    }
}

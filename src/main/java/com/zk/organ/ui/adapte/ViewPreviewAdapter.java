/*
 * Shows a list of file entities in a ViewPager, one freshly inflated page per entity. Pictures are
 * shown in a zoomable view, remote ones downloaded with a progress overlay; videos show their
 * preview picture with a play icon that opens an embedded player. Tapping the picture finishes the
 * hosting activity, and a destroyed page releases its player. setImageUrls must supply the list
 * before pages appear, setDownClick receives a file URL when a download button is tapped, and
 * onDown(1) hides those buttons.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.local.BaseUpdateImgClient;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.OnItemClickListener;

import it.sephiroth.android.library.picasso.MemoryPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPreviewAdapter extends PagerAdapter {

    /**
     * Must be an Activity, because a photo tap casts it to finish the screen.
     */
    private Context activity;
    private List<FileCloudEntity> imageUrls;
    private OnItemClickListener.DownImgClick downClick;
    /**
     * Set through onDown; the value 1 hides every page's download button.
     */
    private int down;

    public void setImageUrls(List<FileCloudEntity> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ViewPreviewAdapter(Context activity) {
        this.activity = activity;
    }

    public void setDownClick(OnItemClickListener.DownImgClick downClick) {
        this.downClick=downClick;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.photo_view_item_item, null);
        PhotoView photoView = itemView.findViewById(R.id.photoView);
        final ImageView imageView = itemView.findViewById(R.id.iv_video);
        final LinearLayout videoLayout = itemView.findViewById(R.id.video_layout);
        final SuperPlayerView superPlayerView = (SuperPlayerView) itemView.findViewById(R.id.super_PlayerView);
        final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.pro_bar);
        final LinearLayout barLayout = (LinearLayout) itemView.findViewById(R.id.ll_pro);
        final TextView text = (TextView) itemView.findViewById(R.id.tv_text);
        final ImageView download = (ImageView) itemView.findViewById(R.id.iv_download);
        // The player area stays hidden until the play icon is tapped.
        videoLayout.setVisibility(View.GONE);
        if (imageUrls != null) {
            final FileCloudEntity entity = imageUrls.get(position);
            String type = entity.getFileType();
            final String fileUrl = entity.getFileUrl();
            final String url = entity.getShowPicUrl();
            // An empty or img type is a picture; anything else is treated as a video with a
            // preview picture.
            if (StringUtil.isEmpty(type) || type.equals("img")) {
                // Remote pictures go through updateImgPro so progress is shown; others load
                // straight into the view with memory caching off and lose the download button.
                if (fileUrl.startsWith(Constant.HTTP)) {
                    //网络图片
                    updateImgPro(photoView, bar, barLayout, text, fileUrl);
                }else{
                Picasso.with(activity)
                        .load(fileUrl)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(photoView);
                    download.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.GONE);
            } else {
                // For a video the remote check still uses the file URL, but the picture loaded is
                // the preview URL.
                if (fileUrl.startsWith(Constant.HTTP)) {
                    updateImgPro(photoView, bar, barLayout, text,  url);
                }else{
                Picasso.with(activity)
                        .load(url)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(photoView);
                    download.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoLayout.setVisibility(View.VISIBLE);
                        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                        // The app id is parsed as an integer, so a non-numeric id throws here; the
                        // stored file path serves as the file id.
                        superPlayerModel.appid = Integer.parseInt(QFileCloud.getAppId()); // 配置 AppID
                        String fileId = entity.getFilePath();
                        superPlayerModel.fileid = fileId; // 配置文件 ID
                        superPlayerView.playWithMode(superPlayerModel);
                    }
                });
            }
            // Reports the full file URL for pictures and videos alike.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downClick.onClick(fileUrl);
                }
            });
            // Applied after the branches above so it overrides any visible download button.
            if(down==1){
                download.setVisibility(View.GONE);
            }
        }
        // Any tap on the picture closes the hosting activity.
        photoView.setOnPhotoTapListener(finishListener);
        container.addView(itemView);
        return itemView;
    }

    PhotoViewAttacher.OnPhotoTapListener finishListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((Activity) activity).finish();
        }
    };

    /**
     * Starts a download of url with a new client, shows the overlay, then registers callbacks that
     * update and finally hide it.
     */
    private void updateImgPro(final PhotoView photoView, final ProgressBar bar, final LinearLayout barLayout, final TextView text, String url) {
        BaseUpdateImgClient baseUpdateImgClient = new BaseUpdateImgClient();
        baseUpdateImgClient.get(url);
        barLayout.setVisibility(View.VISIBLE);
        baseUpdateImgClient.setOnNetListener(new BaseUpdateImgClient.NetHandler() {
            @Override
            public void onProgess(int receive, int total) {
                // Integer percentage: receive 512 with total 2048 gives 25, shown as 25/100.
                bar.setProgress(receive * 100 / total);
                text.setText(receive * 100 / total + "/100");
            }

            @Override
            public void onSuccess(byte[] bytes) {
                barLayout.setVisibility(View.GONE);
                // The downloaded bytes are decoded in full and set directly on the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                photoView.setImageBitmap(bitmap);
            }

            // On failure the error is logged and the progress overlay is hidden.
            @Override
            public void onFailure(Exception e) {
                barLayout.setVisibility(View.GONE);
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Zero pages until setImageUrls supplies a non-null list.
        return imageUrls != null ? (imageUrls != null ? imageUrls.size() : 0) : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//移除页面
        // A page's player stops with its page.
        SuperPlayerView superPlayerView = ((View) object).findViewById(R.id.super_PlayerView);
        superPlayerView.release();
        superPlayerView.resetPlayer();
        container.removeView((View) object);
    }

    public void onDown(int down) {
        this.down=down;

    }

    /**
     * Shows a short toast when a MediaPlayer reports that playback has ended.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(activity, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as stale, so notifyDataSetChanged
        // rebuilds all of them and releases their players through destroyItem.
        return POSITION_NONE;
    }

    class Holder {
        @BindView(R.id.photoView)
        PhotoView photoView;
        @BindView(R.id.iv_video)
        ImageView imageView;
        @BindView(R.id.video_layout)
        LinearLayout layout;


        Holder(View v) {
            ButterKnife.bind(v);
        }
    }
}

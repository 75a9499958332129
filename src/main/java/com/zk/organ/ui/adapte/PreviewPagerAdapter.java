/*
 * Supplies pages for a ViewPager that previews a list of FileCloudEntity items, one page per
 * entry. instantiateItem picks the page kind from two things: whether the file URL begins with
 * Constant.URL_SCHEME, and the file type. Remote videos and local non-"img" entries show a cover
 * image whose taps go to the OnVideoClickListener. Remote non-videos and local "img" entries show
 * a zoomable PhotoView. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the
 * pager rebuild its pages.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;

import it.sephiroth.android.library.picasso.MemoryPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<FileCloudEntity> imageEntities;
    /**
     * Holds the cover ImageView of the most recently built video page; each video branch
     * overwrites it.
     */
    private ImageView image;

    public PreviewPagerAdapter(List<FileCloudEntity> imageEntities, Activity activity) {
        this.imageEntities = imageEntities;
        this.activity = activity;
    }

    /**
     * Stays null until setOnVideoClickListener is called, and video page taps are ignored while it
     * is null.
     */
    private OnVideoClickListener onVideoClickListener;

    @Override
    public int getCount() {

        // A null list yields zero pages, so the pager shows nothing instead of failing.
        return imageEntities == null ? 0 : imageEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by the very View that instantiateItem returned and added to the
        // container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FileCloudEntity fileCloudEntity = imageEntities.get(position);

        String fileType = fileCloudEntity.getFileType();
        // clickUrl decides between remote and local and is the image source for photo pages;
        // localPath is read only by the local non-"img" cover branch.
        String clickUrl = fileCloudEntity.getFileUrl();
        String localPath = fileCloudEntity.getShowPicUrl();
        // A URL starting with Constant.URL_SCHEME is loaded remotely. Anything else is treated as a
        // local file path.
        if (clickUrl.startsWith(Constant.URL_SCHEME)) {

            // A remote video gets a cover image instead of playback. The cover URL joins the
            // QFileCloud bucket and app id with the entity's show-pic path and a fixed query
            // suffix.
            if ("video".equals(fileType)) {
                String mShowPicUrl = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() +
                        ".picgz.myqcloud.com" + fileCloudEntity.getShowPicPath() + "?imageView2/1/w/400/h/600/q/85";
                // Inflated without a parent; container.addView below attaches it before it is
                // returned.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_pager_video_item, null);
                image = view.findViewById(R.id.image);
                Picasso.with(container.getContext())
                        .load(mShowPicUrl)
                        .config(Bitmap.Config.RGB_565)
                        .into(image);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//网络视频播放
                        if (onVideoClickListener != null)
                            onVideoClickListener.onVideoClick(fileCloudEntity);
                    }
                });
                container.addView(view);
                return view;
            } else {
                PhotoView photoView = new PhotoView(container.getContext());
                // RGB_565 drops alpha to save memory per pixel. NO_CACHE and NO_STORE skip both
                // reading and writing Picasso's memory cache, so the image is fetched again each
                // time the page is built.
                Picasso.with(container.getContext())
                        .load(clickUrl)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // 不展示本地缓存
                        .into(photoView);

                // Registers an empty tap handler, so tapping the photo triggers no action from
                // this adapter.
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                    }
                });
                container.addView(photoView);
                return photoView;
            }
        } else {
            // For a local path, only type "img" is shown as a zoomable photo from the file at
            // clickUrl; every other type takes the cover branch below.
            if ("img".equals(fileType)) {
                PhotoView photoView = new PhotoView(container.getContext());
                Picasso.with(container.getContext())
                        .load(new File(clickUrl))
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // 不展示本地缓存
                        .into(photoView);

                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                    }
                });
                container.addView(photoView);
                return photoView;
            } else {
                // A local non-image entry shows a cover from the file at getShowPicUrl rather than
                // clickUrl. Its taps reach the same listener as remote videos.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_pager_video_item, null);
                image = view.findViewById(R.id.image);
                Picasso.with(container.getContext())
                        .load(new File(localPath))
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // 不展示本地缓存
                        .into(image);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onVideoClickListener != null)
                            onVideoClickListener.onVideoClick(fileCloudEntity);
                    }
                });
                container.addView(view);
                return view;
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the View that instantiateItem added, so removing it undoes that page.
        container.removeView((View) object);

    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    /**
     * Receives the entity of a tapped video page, whether the video is remote or local.
     */
    public interface OnVideoClickListener {

        void onVideoClick(FileCloudEntity fileCloudEntity);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE tells the pager every existing page is stale, so notifyDataSetChanged
        // destroys and re-creates them all and edits to the shared list become visible.
        return POSITION_NONE;
    }
}

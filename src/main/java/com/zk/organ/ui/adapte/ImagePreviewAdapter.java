/*
 * Pages through zoomable photos for PhotoViewActivity, taken either from image URLs or from
 * drawable resource ids. When URLs are set they take precedence, and getCount and instantiateItem
 * then ignore the resource ids. Tapping a photo finishes the activity, and every page is rebuilt
 * whenever the data set changes.
 */
package com.zk.organ.ui.adapte;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.PhotoViewActivity;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewAdapter extends PagerAdapter {

    private PhotoViewActivity activity;
    private List<Integer> images;
    private List<String> imageUrls;

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ImagePreviewAdapter(PhotoViewActivity activity) {

        this.activity = activity;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        if (imageUrls != null) {
            photoView = new PhotoView(activity);
            // An empty entry still gets a page, left blank, so page positions stay aligned with
            // the list.
            if (!StringUtil.isEmpty(imageUrls.get(position))) {
                // URLs starting with Constant.URL_SCHEME are loaded as they are. Any other value is
                // treated as a path under a fixed host.
                if (imageUrls.get(position).startsWith(Constant.URL_SCHEME)) {
                    String url = imageUrls.get(position);
                    Picasso.with(activity).load(url).into(photoView);
                } else {
                    Uri uri = Uri.parse("https://cdnapi.example/" + imageUrls.get(position));
                    Picasso.with(activity).load(uri).into(photoView);
                }
            }
            container.addView(photoView);
        } else if (images != null) {
            photoView = new PhotoView(activity);
            // Each entry here is a drawable resource id, shown straight from the app's resources
            // without any loading step.
            photoView.setImageResource(images.get(position));
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        // The tap listener is attached in both modes, so tapping the photo closes the preview
        // whichever list supplied it.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                activity.finish();
            }
        });
        return photoView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is destroyed and instantiated again from the current
        // lists.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (imageUrls != null) {
            return imageUrls != null ? imageUrls.size() : 0;
        } else if (images != null) {
            return images != null ? images.size() : 0;
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    public void setImages(List<Integer> images) {
        this.images = images;
    }
}

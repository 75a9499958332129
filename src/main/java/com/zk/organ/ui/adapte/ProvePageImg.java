/*
 * Pages the images of one post for a ViewPager. Each page's image URL is built from the QFileCloud
 * bucket and app id, the entity's file path and its width and height, and loaded into a
 * SimpleDraweeView. Tapping a page opens PhotoVideoViewActivity with the whole list, the tapped
 * position and a "down" extra of 1.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.ui.activity.PhotoVideoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ProvePageImg extends PagerAdapter {
    private final Context mContext;
    /**
     * The two-argument constructor replaces this with the caller's list itself; the one-argument
     * constructor leaves it empty, so getCount is 0.
     */
    private List<FileCloudEntity> imgList = new ArrayList<>();

    public ProvePageImg(Context context) {
        this.mContext = context;
    }

    public ProvePageImg(Context context, List<FileCloudEntity> sharePicPath) {
        this.mContext = context;
        this.imgList = sharePicPath;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_cover, null);
        SimpleDraweeView imageView = view.findViewById(R.id.sdv_welcome);

        FileCloudEntity cloudEntity = imgList.get(position);
        // The entity's own width and height go into the query, followed by a fixed suffix.
        Uri uri = Uri.parse(Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() +
                ".picgz.myqcloud.com" + cloudEntity.getFilePath() + "?imageView2/1/w/" + cloudEntity.getWidth() + "/h/" + cloudEntity.getHeight() + "/q/70");
        imageView.setImageURI(uri);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoVideoViewActivity.class);
                // The raw cast needs imgList to be an ArrayList at runtime, or a
                // ClassCastException is thrown. Its entries travel as Parcelable extras.
                intent.putParcelableArrayListExtra("Entity", (ArrayList) imgList);
                // position is the final parameter captured when the page was built, so it matches
                // the tapped page.
                intent.putExtra("click_position", position);
                intent.putExtra("down", 1);
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * The container is cast to ViewPager, so this adapter must be attached to one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

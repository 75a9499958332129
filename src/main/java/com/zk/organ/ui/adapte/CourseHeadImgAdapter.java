/*
 * Image carousel built on PagerAdapter. Each page is a SimpleDraweeView made in code from the
 * stored path list, and a tap opens PhotoViewActivity with the whole list and the tapped position.
 * getCount treats a null list as empty.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.ui.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情顶部的图片轮播，点击图片进入 PhotoViewActivity 看大图。
 */
public class CourseHeadImgAdapter extends PagerAdapter {
    private List<String> imgs;

    /**
     * 只保存引用，由调用方 notifyDataSetChanged
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        // Each path is appended to a fixed base address.
        simpleDraweeView.setImageURI(Uri.parse("https://cdn.example/" + imgs.get(position)));
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A new ArrayList is built because putStringArrayList takes that type, and it
                // holds the paths as they were at the moment of the tap.
                bundle.putStringArrayList("imageUrls", new ArrayList<>(imgs));
                // The tapped page's index travels as click_position, alongside the bundle of URLs.
                context.startActivity(new Intent(context, PhotoViewActivity.class)
                        .putExtra("imageUrlBundle", bundle)
                        .putExtra("click_position", position));
            }
        });
        container.addView(simpleDraweeView);
        return simpleDraweeView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

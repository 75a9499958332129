/*
 * Supplies the pages of an image pager shown in OrganInfoActivity. Each path from setImageUrls
 * becomes a full-page SimpleDraweeView loaded from a fixed base address plus that path. Tapping a
 * page opens PhotoViewActivity with the whole list and the tapped index. With no images there is a
 * single page: a layout showing the name from setOrganName, or a built-in picture when that name
 * is empty. instantiateItem adds each page view to the container and destroyItem removes it.
 */
package com.zk.organ.ui.adapte;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.OrganInfoActivity;
import com.zk.organ.ui.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrganImgViewPagerAdapter extends PagerAdapter {
    private OrganInfoActivity activity;
    private List<String> imageUrls;
    private String organName;

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public OrganImgViewPagerAdapter(OrganInfoActivity activity) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Created for every page, but returned only when there are images or when the organ name
        // is empty.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(activity);

        // When this branch runs, getCount returned imageUrls.size(), so position is a valid index
        // into the list.
        if (imageUrls != null && imageUrls.size() > 0) {
            String imageUrl = imageUrls.get(position);
            Uri uri = Uri.parse("https://cdn.example/" + imageUrl);
            simpleDraweeView.setImageURI(uri);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the full list together with the tapped position, so the photo screen
                    // receives every image and knows which one was chosen.
                    bundle.putStringArrayList("imageUrls", (ArrayList<String>) imageUrls);
                    intent.putExtra("imageUrlBundle", bundle);
                    intent.putExtra("click_position", position);
                    activity.startActivity(intent);
                }
            });
        } else {
            if (!StringUtil.isEmpty(organName)) {
                // Inflated without a parent and then added by hand. The returned object is
                // therefore the same view that sits in the container, which isViewFromObject
                // depends on.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.organ_details_bg, null);
                TextView tvOrganName = (TextView) view.findViewById(R.id.tv_organ_name);
                tvOrganName.setText(organName);
                container.addView(view);
                return view;
            } else {
                simpleDraweeView.setImageResource(R.mipmap.organ_details);
            }
        }

        container.addView(simpleDraweeView);
        return simpleDraweeView;
    }

    @Override
    public int getCount() {
        // without images a single placeholder page is shown
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.size() : 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // forces all pages to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because every branch of instantiateItem returns the exact view
        // it added.
        return view == object;
    }
}

/*
 * Supplies a ViewPager with banner pages built from a list of ad entries. Each page loads the
 * entry's image from a fixed CDN prefix plus its file path and reports taps to the registered
 * BannerClickListener. With more than one entry, getCount reports Integer.MAX_VALUE and
 * instantiateItem wraps the page index with modulo, so the pager appears to scroll endlessly. A
 * single entry gives one page, and an unset list gives none. Because getItemPosition always
 * answers POSITION_NONE, calling notifyDataSetChanged after setAdItemEntities rebuilds every page.
 */
package com.zk.organ.ui.adapte;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.HomeAdItemEntity;

import java.util.List;

public class ParentUniversityPagerAdapter extends PagerAdapter{

    private BannerClickListener bannerClickListener;
    private List<HomeAdItemEntity> adItemEntities;

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the pages to
     * pick it up.
     */
    public void setAdItemEntities(List<HomeAdItemEntity> adItemEntities) {
        this.adItemEntities = adItemEntities;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
       return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.sdv_item,null);
        SimpleDraweeView imageView = (SimpleDraweeView)view.findViewById(R.id.sdv_img);
        // When no list is set the page is still added to the container, but with no image and no
        // click handler.
        int positions = 0;
        // Example with 3 entries: page 7 maps to 7 % 3 = 1, so pages 1, 4 and 7 all show the
        // second entry.
        if(adItemEntities!=null) {
            // map the virtual (endless) position onto the real list
            positions = position % adItemEntities.size();
            if (positions < 0) {
                positions += adItemEntities.size();
            }
            // The entry is captured as final, so the click handler reports the entry this page was
            // built with, even if the list is later replaced.
            final HomeAdItemEntity adItemEntity = adItemEntities.get(positions);
            imageView.setImageURI(Uri.parse("https://cdn.example/"+adItemEntity.getFileUrl()));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.clickBanner(adItemEntity);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        if(adItemEntities!=null){
            // A single entry is not looped, so it shows as one page that cannot be swiped.
            return adItemEntities.size()>1?Integer.MAX_VALUE:adItemEntities.size();
        }
        return 0;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so pages are
        // destroyed and instantiated again with current data.
        return POSITION_NONE;
    }

    public interface BannerClickListener{
        void clickBanner(HomeAdItemEntity homeAdItemEntity);
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }
}

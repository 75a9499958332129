/*
 * Shows a swipeable set of pages, each an already built View supplied in a list: pages are added
 * to the container when needed and removed when the pager releases them. A separate listener maps
 * a tapped view's Integer tag to an index in the ad entity list and passes that entity to the
 * click callback set through setClick.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.trunk.entity.HomeAdItemEntity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.List;

public class AdViewPageAdapter extends PagerAdapter {
    private Context mContext;

    private List<View> viewList;
    private List<HomeAdItemEntity> list;
    private OnItemClickListener.AdClick pageClick;
    /**
     * Expects each tapped view to carry an Integer tag that is a valid index into list; a missing
     * tag fails when it is unboxed, and pageClick must already be set.
     */
    View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos= (int) v.getTag();
            HomeAdItemEntity entity=list.get(pos);
            pageClick.onClick(entity);
        }
    };

    public AdViewPageAdapter(Context context, List<HomeAdItemEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setClick(OnItemClickListener.AdClick click) {
        pageClick = click;
    }

    public AdViewPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // Reports zero pages while viewList is null, which is the case when the adapter is built
        // with the (Context, List) constructor.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned page is the View itself, so isViewFromObject can compare by identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}

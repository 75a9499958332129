package com.zk.organ.ui.listener;

import android.support.v4.view.ViewPager;

import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;

import java.util.List;

/**
 * ViewPager翻页监听：只在选中新页面时通知。
 * With a {@link PageChangeListener} the callback gets the new page and the page that was selected
 * before it (0 before the first change). With a {@link PageImgChangProve} it gets the new page
 * together with the picture list and the holder given here, so a list row can redraw its dots.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private PageChangeListener pageChangeListener;
    private PageImgChangProve pageImgChangProve;
    private List<FileCloudEntity> list;
    private ProveDetailHolder holder;
    private int lastPosition = 0;

    public GuidePageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public GuidePageChangeListener(PageImgChangProve pageImgChangProve, List<FileCloudEntity> list,
                                   ProveDetailHolder holder) {
        this.pageImgChangProve = pageImgChangProve;
        this.list = list;
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int oldPosition = lastPosition;
        lastPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position, oldPosition);
        }
        if (pageImgChangProve != null) {
            pageImgChangProve.onPageSelected(position, list, holder);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

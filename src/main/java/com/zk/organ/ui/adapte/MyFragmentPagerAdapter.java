/*
 * Serves ViewPager pages from a Fragment list supplied by the caller, indexing it by position. The
 * list reference is held, not copied, so later changes to it need notifyDataSetChanged before the
 * pager sees them.
 */
package com.zk.organ.ui.adapte;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的 Fragment 分页适配器，页面由 setFragments 传入，按列表顺序显示。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Because getCount reports 0 for a null list, the pager only asks for positions below the
        // list size.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // setFragments 之前没有页面
        return fragments == null ? 0 : fragments.size();
    }
}

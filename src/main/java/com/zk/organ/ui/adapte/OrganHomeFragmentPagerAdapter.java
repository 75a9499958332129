/*
 * Fixes the pager's fragment list at construction by passing it straight to setFragments; all
 * paging comes from MyFragmentPagerAdapter.
 */
package com.zk.organ.ui.adapte;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 机构端首页（OrganHomeActivity）的三页：首页、消息、我的。标签的样式由页面自己设置。
 */
public class OrganHomeFragmentPagerAdapter extends MyFragmentPagerAdapter {

    public OrganHomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }
}

/*
 * Fragment pager adapter that adds page titles. The constructor hands the fragments to the parent
 * through setFragments and keeps the titles, and getPageTitle returns the title at the same index.
 */
package com.zk.organ.ui.adapte;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器，供 TabLayout.setupWithViewPager 取标签文字。
 * titles 与 fragments 按下标一一对应；titles 为空或不够时该页没有标题。
 */
public class DataBankPagerAdapter extends MyFragmentPagerAdapter {
    private List<String> titles;

    public DataBankPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        setFragments(fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments and two titles, position 2 returns null.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}

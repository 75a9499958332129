/*
 * Serves a caller-supplied list of fragments as pager pages, and lets the caller remove or replace
 * entries by index. The adapter only holds the list reference; it never calls
 * notifyDataSetChanged, so the caller must do so after any change.
 */
package com.zk.organ.ui.adapte;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.ui.fragment.AnswerDetailsFragment;

import java.util.List;

public class AnswerDetailsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public AnswerDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches when the view is the fragment's root view.
        return view == ((Fragment)object).getView();
}
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only casts the page to a Fragment; the superclass is not called, so this adapter does
        // not detach the fragment.
        Fragment frag = (Fragment) object;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * List.remove shifts later fragments down one index; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void removeFragment(int position) {
        if (fragments != null) {
            fragments.remove(position);
        }
    }

    public void changeFragment(int position, AnswerDetailsFragment fragment) {
        if (fragments != null) {
            fragments.set(position, fragment);
        }
    }
}

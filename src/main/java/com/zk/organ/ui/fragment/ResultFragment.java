/*
 * Hosts a tab bar over a pager of two child fragments: "成果" for OtherResultFragment and "课堂笔记" for
 * ClassNotesFragment. Nothing is built in onCreateView. The tabs are set up the first time the
 * base class reports this fragment visible.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.ui.adapte.DataBankPagerAdapter;
import com.zk.organ.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends ResultDataFragment {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * True until the tabs are built; isVisibleHint clears it so later visibility changes do
     * nothing.
     */
    private boolean isFirst = true;

    private List<Fragment> fragments;
    private List<String> titles;
    private DataBankPagerAdapter dataBankPagerAdapter;

    private ClassNotesFragment classNotesFragment;
    private OtherResultFragment otherResultFragment;
    private ProveResultFragment proveResultFragment;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the lists, child fragments, titles and adapter only when they are absent or empty,
     * so a repeat call reuses them. Titles are added in the same order as fragments, so each tab
     * label matches its page. The adapter uses the child fragment manager because the pages are
     * nested inside this fragment.
     */
    private void initViewPagerAndTabLayout() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            classNotesFragment = new ClassNotesFragment();
            otherResultFragment = new OtherResultFragment();

            fragments.add(otherResultFragment);
            fragments.add(classNotesFragment);
        }

        if (titles.size() == 0) {
            titles.add("成果");
            titles.add("课堂笔记");
        }
        if (dataBankPagerAdapter == null) {
            dataBankPagerAdapter = new DataBankPagerAdapter(getChildFragmentManager(), fragments, titles);
        }
        viewPager.setAdapter(dataBankPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void isVisibleHint() {
        // Builds the tabs only on the first visible call.
        if (isFirst) {
            initViewPagerAndTabLayout();
            isFirst = false;
        }
    }
}

/*
 * Shows a data screen whose pager holds two fragments, results then grades, with tabs drawn from
 * custom layouts. onCreate sets the layout, binds the views, tints the status bar and then builds
 * the pager and tabs; the back icon closes the screen.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.DataBankPagerAdapter;
import com.zk.organ.ui.fragment.GradeFragment;
import com.zk.organ.ui.fragment.ResultFragment;
import com.zk.organ.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据
 */
public class DataBankActivity extends BaseActivity {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_bank_layout);
        // Binding has to follow setContentView so the ids resolve, and it has to precede
        // initViewPagerAndTabLayout, which uses viewPager and tablayout.
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);

        initViewPagerAndTabLayout();
    }

    private void initViewPagerAndTabLayout() {
        // The list is created only once; calling this method again would add two more fragments to
        // the same list.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        ResultFragment resultFragment = new ResultFragment();
        GradeFragment gradeFragment = new GradeFragment();

        fragments.add(resultFragment);
        fragments.add(gradeFragment);

        DataBankPagerAdapter pagerAdapter = new DataBankPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The adapter is set before setupWithViewPager so the tabs are built from its pages.
        // Custom views are applied afterwards because that setup recreates the tabs.
        viewPager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // Layouts are indexed by tab position, so there must be one entry per tab; with two
        // fragments that gives two tabs here, and a third tab would overrun the array.
        int itemLayout[] = {R.layout.data_tab_result_item, R.layout.data_tab_grade_item};
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            tabAt.setCustomView(itemLayout[i]);
        }
        // This marks tab 0's custom view as selected so the initial look matches the first page,
        // since no selection event has fired yet.
        tablayout.getTabAt(0).getCustomView().setSelected(true);
    }


    /**
     * Only the back icon is routed here; any other id falls through the switch without doing
     * anything.
     */
    @OnClick({R.id.iv_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
        }
    }


}

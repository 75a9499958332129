/*
 * Hosts the question bank screen: a header with two tabs above a ViewPager that holds
 * QuestionHotFragment at index 0 and QuestionNewFragment at index 1, plus entry points for asking
 * and searching questions. onCreateView binds the views, sizes the status-bar spacer, then runs
 * the network check. That check builds the pager only when a connection is available; otherwise it
 * shows the no-network layout and leaves the pager empty. The tab header and the pager are kept in
 * step from both sides: tapping a tab highlights it and moves the pager, and a swipe reaches
 * onPageSelected, which highlights the matching tab.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.ui.activity.QuestionAddActivity;
import com.zk.organ.ui.activity.QuestionSearchListActivity;
import com.zk.organ.ui.adapte.DataBankPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 题库
 */
public class QuestionFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    /**
     * Child pages in pager order; index 0 must stay the hot list and index 1 the new list, because
     * setGoneView and the tab clicks address pages by these positions.
     */
    private List<Fragment> fragments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quesition_frag_layout, container, false);
        ButterKnife.bind(this, view);
        // The spacer takes the full width and exactly the status bar's height, so the header below
        // it is laid out under the system status bar.
        int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        statusBar.setLayoutParams(params);
        // Runs only after binding, because isNotNet touches llNotNet and, when online, viewPager.
        isNotNet();
        return view;
    }

    /**
     * 初始化界面ViewPager
     */
    private void initViewPagerTab() {
        // Titles are added in the same order as the fragments below, so each title labels the
        // fragment at the same index in the adapter.
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.question_hot));
        titleList.add(getString(R.string.question_new));
        fragments = new ArrayList<>();
        QuestionHotFragment questionHot = new QuestionHotFragment();
        QuestionNewFragment questionNew = new QuestionNewFragment();
        fragments.add(questionHot);
        fragments.add(questionNew);
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the hosting activity.
        DataBankPagerAdapter pagerAdapter = new DataBankPagerAdapter(getChildFragmentManager(), fragments, titleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }


    /**
     * 隐藏显示
     */
    private void setGoneView(int pagePosition) {
        // Both tabs are first reset to a hidden indicator and grey text, then only the tab at
        // pagePosition is highlighted; any position other than 0 or 1 leaves both grey.
        ivHot.setVisibility(View.INVISIBLE);
        ivNew.setVisibility(View.INVISIBLE);
        tvHot.setTextColor(getResources().getColor(R.color.c_999999));
        tvNew.setTextColor(getResources().getColor(R.color.c_999999));
        if (pagePosition == 0) {
            ivHot.setVisibility(View.VISIBLE);
            tvHot.setTextColor(getResources().getColor(R.color.c_00cccc));
        } else if (pagePosition == 1) {
            ivNew.setVisibility(View.VISIBLE);
            tvNew.setTextColor(getResources().getColor(R.color.c_00cccc));
        }
    }


    /**
     * 网络的判断
     */
    private void isNotNet() {
        // The pager is built only on this branch; without a connection it keeps no adapter, only
        // the no-network layout shows, and nothing here checks again later.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            llNotNet.setVisibility(View.GONE);
            initViewPagerTab();
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step when the user swipes between pages.
        setGoneView(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.ll_hot, R.id.ll_new, R.id.ll_question, R.id.ll_question_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hot:
                // Highlights the tab at once and moves the pager; when the page actually changes,
                // setCurrentItem also reaches onPageSelected, which repeats the same highlight.
                setGoneView(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_new:
                setGoneView(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_question:
                // Asking a question is gated by isAccount(); when it returns false nothing is
                // opened.
                if (!isAccount()) return;
                Intent intent = new Intent(getContext(), QuestionAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_question_search:
                // Search opens without the account check.
                Intent intent1 = new Intent(getContext(), QuestionSearchListActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}

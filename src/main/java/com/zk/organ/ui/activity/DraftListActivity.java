/*
 * Hosts two draft pages in a ViewPager, with DraftQuestionFragment at index 0 and
 * DraftProveFragment at index 1, under a tab header whose text colors and underline indicators
 * follow the selected page. Tab clicks move the pager, and the pager's page-change callback
 * repaints the header, so both paths end in changeIndicator.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.fragment.DraftProveFragment;
import com.zk.organ.ui.fragment.DraftQuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱：回答草稿（DraftQuestionFragment）和分享草稿（DraftProveFragment）两页。
 * 两个页面都读取当前登录用户的草稿。
 */
public class DraftListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tab_answer)
    TextView tvTabAnswer;
    @BindView(R.id.tv_tab_share)
    TextView tvTabShare;
    @BindView(R.id.view_answer_indicator)
    View viewAnswerIndicator;
    @BindView(R.id.view_share_indicator)
    View viewShareIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page order fixes the indices that changeIndicator and the tab clicks rely on: index 0 is the
     * answer tab and index 1 is the share tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draft_list_layout);
        ButterKnife.bind(this);
        ivBack.setImageResource(R.mipmap.back_white_img);
        tvTitle.setText(R.string.draft_title);
        initViewPager();
    }

    private void initViewPager() {
        // Clearing first keeps the list at exactly two fragments if this method runs again on the
        // same instance.
        fragments.clear();
        fragments.add(new DraftQuestionFragment());
        fragments.add(new DraftProveFragment());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Only onPageSelected is overridden, and it fires both for swipes and for setCurrentItem
        // calls from the tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeIndicator(position);
            }
        });
        // The listener is not called for the page shown at start, so the header is painted for
        // page 0 directly.
        changeIndicator(0);
    }

    private void changeIndicator(int position) {
        // A position other than 0 or 1 would leave both tabs in the normal color and both
        // indicators invisible.
        tvTabAnswer.setTextColor(position == 0 ? 0xff00cccc : 0xff333333);
        tvTabShare.setTextColor(position == 1 ? 0xff00cccc : 0xff333333);
        viewAnswerIndicator.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        viewShareIndicator.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.rl_tab_answer, R.id.rl_tab_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_tab_answer:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_tab_share:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}

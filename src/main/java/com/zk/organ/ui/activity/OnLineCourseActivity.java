/*
 * Shows a two-tab online course screen: a ViewPager holds a ParentFragment at index 0 and a
 * ChildFragment at index 1, with two tab labels above it. onCreate inflates the layout and binds
 * the views before initTitle and initViewPager use them. Swipes reach changeIndicator through the
 * page-change listener, and tab taps reach it through onViewClicked. Both paths keep the
 * highlighted tab and the visible page on the same index.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.fragment.ChildFragment;
import com.zk.organ.ui.fragment.ParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 在线课程列表
 */
public class OnLineCourseActivity extends BaseActivity {

    /**
     * Backing list handed to the pager adapter; its order decides which fragment sits at which tab
     * index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Overwritten with the index of each newly selected page.
     */
    private int currentPosition;
    private ChildFragment childFragment;
    private ParentFragment parentFragment;
    private String crowd;

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.iv_indicator_parent)
    ImageView ivIndicatorParennt;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.iv_indicator_child)
    ImageView ivIndicatorChild;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_course_layout);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to come before initTitle and initViewPager, which use the bound
        // fields.
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        initTitle();
        initViewPager();
    }

    /**
     * @description: 初始化 title
     */
    private void initTitle() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setText(getString(R.string.online_course));
    }

    /**
     * @description: 初始化 ViewPager 相关
     */
    private void initViewPager() {
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Clearing first keeps the list at exactly two entries if this setup ever runs again.
        fragments.clear();
        parentFragment = new ParentFragment();
        childFragment = new ChildFragment();
        // The parent fragment is added first so it lands at index 0, matching case 0 in
        // changeIndicator and onViewClicked.
        fragments.add(parentFragment);
        fragments.add(childFragment);
        fragmentPagerAdapter.setFragments(fragments);
        viewpager.setAdapter(fragmentPagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                changeIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter was just set, so the pager already sits on page 0 and no selection callback
        // fires; the explicit changeIndicator(0) is what highlights the first tab at start.
        viewpager.setCurrentItem(0);
        changeIndicator(0);
    }

    @OnClick({R.id.frame_left_back, R.id.tv_parent, R.id.tv_child})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_parent:
                // Highlighting directly covers a tap on the tab already shown, where
                // setCurrentItem changes nothing and onPageSelected is not called; on a real page
                // change the listener repeats the same highlight.
                changeIndicator(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_child:
                changeIndicator(1);
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * @param position 当前页码索引
     * @description: 改变指示器颜色
     */
    private void changeIndicator(int position) {
        // Both tabs are reset to grey with hidden indicators first, so only one can end up
        // highlighted. For example, position 1 leaves the parent label grey with no indicator,
        // then turns the child label orange and shows its indicator. Any position other than 0 or
        // 1 leaves both tabs unhighlighted.
        tvParent.setTextColor(getResources().getColor(R.color.c_333333));
        tvChild.setTextColor(getResources().getColor(R.color.c_333333));
        ivIndicatorParennt.setVisibility(View.GONE);
        ivIndicatorChild.setVisibility(View.GONE);
        switch (position) {
            case 0:
                tvParent.setTextColor(getResources().getColor(R.color.c_ffa008));
                ivIndicatorParennt.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvChild.setTextColor(getResources().getColor(R.color.c_ffa008));
                ivIndicatorChild.setVisibility(View.VISIBLE);
                break;
        }
    }

}

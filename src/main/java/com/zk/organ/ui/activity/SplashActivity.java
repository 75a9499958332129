/*
 * A full-screen, three-page guide. TITLES, CONTENTS and COLORS are indexed together by page
 * position; GuideAdapter builds each page from them, and initPoints adds one indicator dot per
 * title. The page-change listener and the first selectPoint(0) keep the dots' selected state and
 * the enter button in step with the current page. Both the enter and the skip buttons open
 * HomeActivity and finish this screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;

/**
 * 首次安装后的功能引导页，由 WelcomeActivity 在 sp_welcome_first 未设置时打开。
 * 翻到最后一页点"立即体验"（或随时点"跳过"）进入 HomeActivity，首页会写入 sp_welcome_first，
 * 之后启动不再显示引导。
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.vp_splash)
    ViewPager vpSplash;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * The page count comes from TITLES.length, and CONTENTS and COLORS are read at the same index,
     * so the three arrays have to stay the same length.
     */
    private static final int[] TITLES = new int[]{R.string.splash_title_1, R.string.splash_title_2, R.string.splash_title_3};
    private static final int[] CONTENTS = new int[]{R.string.splash_content_1, R.string.splash_content_2, R.string.splash_content_3};
    /**
     * ARGB ints with full alpha, one background colour per page.
     */
    private static final int[] COLORS = new int[]{0xff00cccc, 0xff66cccc, 0xff00dcc8};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        ButterKnife.bind(this);
        initPoints();
        vpSplash.setAdapter(new GuideAdapter());
        vpSplash.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the starting state is set by
        // hand.
        selectPoint(0);
    }

    private void initPoints() {
        // Clearing first keeps the dot count equal to the page count if this runs again.
        llPoints.removeAllViews();
        // 8dp converted to pixels: at a density of 2.0 each dot is 16px square, with 8px of margin
        // on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            View point = new View(this);
            point.setBackground(getResources().getDrawable(R.drawable.selector_point));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = size / 2;
            layoutParams.rightMargin = size / 2;
            llPoints.addView(point, layoutParams);
        }
    }

    /**
     * 最后一页隐藏指示点、显示"立即体验"
     */
    private void selectPoint(int position) {
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            // Only the dot at the current position is selected; the selector drawable gives it its
            // own look.
            llPoints.getChildAt(i).setSelected(i == position);
        }
        // With three pages, position 2 is the last one: the enter button appears and the dots
        // hide.
        boolean isLast = position == TITLES.length - 1;
        tvEnter.setVisibility(isLast ? View.VISIBLE : View.GONE);
        llPoints.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_enter, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:
            case R.id.tv_skip:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    /**
     * Builds pages on demand from the shared arrays. The page view itself is the key object, which
     * is why isViewFromObject compares by identity.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.splash_page_item, container, false);
            view.setBackgroundColor(COLORS[position]);
            ((TextView) view.findViewById(R.id.tv_splash_title)).setText(TITLES[position]);
            ((TextView) view.findViewById(R.id.tv_splash_content)).setText(CONTENTS[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view added in instantiateItem, so the pager does not keep pages it has
            // let go.
            container.removeView((View) object);
        }
    }
}

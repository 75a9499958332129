/*
 * Base screen for grade assessment. It binds the layout's views, reads a list of ChildEntity items
 * from the "childEntity" extra, and offers helpers that style the period and time selectors.
 * headPageNumber splits that list into pages of three items, each shown as a three-column grid,
 * and puts them in a ViewPager. A listener set through setHeadClick reaches only pages built after
 * it is set. selHeadPagePosition, updated from onPageSelected, is restored whenever the pages are
 * rebuilt.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.glomadrian.velocimeterlibrary.VelocimeterView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 详细成绩评估
 */

public class AssessBaseGradeActivity extends BaseActivity implements PageChangeListener {

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.tv_study_month)
    TextView tvStudyMonth;
    @BindView(R.id.tv_study_term)
    TextView tvStudyTerm;
    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_type_subject)
    LinearLayout llTypeSubject;
    @BindView(R.id.velocimeter)
    VelocimeterView velocimeter;
    @BindView(R.id.page_view)
    ViewPager viewPager;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_score_math)
    TextView tvScoreMath;
    @BindView(R.id.tv_score_info)
    TextView tvScoreInfo;
    @BindView(R.id.tv_scheme)
    TextView tvScheme;
    @BindView(R.id.tv_score_average)
    TextView tvScoreAverage;
    @BindView(R.id.recycler_line)
    RecyclerView recyclerView;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_click_analyze)
    TextView tvClickAnalyze;
    @BindView(R.id.pro_bar)
    ProgressBar proBar;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.ll_layout)
    LinearLayout layout;

    // 头部每一页的网格视图
    ArrayList<View> typeViewList = new ArrayList<>();
    /**
     * Given to each grid adapter when its page is built; setting it later does not change pages
     * already built.
     */
    private RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick;
    /**
     * Last page reported through onPageSelected, starting at 0; headPageNumber returns to it after
     * rebuilding.
     */
    int selHeadPagePosition;
    /**
     * Read in onCreate from the intent; it must be non-null before headPageNumber runs, because
     * that method reads its size.
     */
    List<ChildEntity> headList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate builds no pages; headPageNumber has to be called separately once the list and
        // the click listener are in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_assess_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        headList = (List<ChildEntity>) getIntent().getSerializableExtra("childEntity");
    }

    // 设置所有的文字初始状态
    protected void setGoneTime() {
        tvStudyYear.setTextColor(getResources().getColor(R.color.c_666666));
        tvStudyMonth.setTextColor(getResources().getColor(R.color.c_666666));
        tvStudyTerm.setTextColor(getResources().getColor(R.color.c_666666));
        tvStudyYear.setBackgroundResource(R.drawable.grade_btn_shape_sel);
        tvStudyMonth.setBackgroundResource(R.drawable.grade_btn_shape_sel);
        tvStudyTerm.setBackgroundResource(R.drawable.grade_btn_shape_sel);
    }

    // 时间清空
    protected void setTimeEmpty() {
        tvTimeStart.setText("");
        tvTimeEnd.setText("");
    }

    public void setHeadClick(RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick) {
        this.headClick = headClick;
    }

    private void setGrid(List<ChildEntity> entityList) {
        // Each call inflates a new page holding a three-column grid over the given items and
        // appends it to typeViewList; the items passed in are subList views of headList.
        View headGridLayout = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView recyclerGrid = (RecyclerView) headGridLayout.findViewById(R.id.recycler_grid);
        recyclerGrid.setLayoutManager(new GridLayoutManager(AssessBaseGradeActivity.this, 3));
        RecyclerGridViewChildAdapter gridAdapter = new RecyclerGridViewChildAdapter(AssessBaseGradeActivity.this, entityList, 0);
        recyclerGrid.setAdapter(gridAdapter);
        // 设置类型选中点击事件
        gridAdapter.setOnRecyclerViewItemListener(headClick);
        typeViewList.add(headGridLayout);
    }

    // 设置头部适配器
    public void headPageNumber() {
        // Starting from a new list keeps repeated calls from stacking new pages on top of the old
        // ones.
        typeViewList = new ArrayList<>();
        // 按每页3个计算页数
        BigDecimal b = new BigDecimal(headList.size()).divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP).setScale(
                1, BigDecimal.ROUND_HALF_UP);
        // b is size/3 rounded half-up to two places, then to one place; d is b as a double and l
        // is its whole part. A multiple of three gives d equal to l, and any other size gives a .3
        // or .7 fraction. For example, 6 items give 2.0 and two full pages; 7 give 2.3, two full
        // pages plus [6,7); 2 give 0.7 and one page; 0 give 0.0 and no page at all.
        Double d = b.doubleValue();
        long l = b.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        int sum = 0;
        // 如果为除尽取小数后最大页数
        if (d == l) {
            for (int i = 0; i < l; i++) {
                setGrid(headList.subList(sum, (i + 1) * 3));
                sum = (i + 1) * 3;
            }
        } else {
            // 只显示一页
            if (d < 1) {
                // Fewer than three items: the whole list becomes one page.
                setGrid(headList);
            } else {
                // 显示多页
                for (int i = 0; i < l; i++) {
                    setGrid(headList.subList(sum, (i + 1) * 3));
                    sum = (i + 1) * 3;
                }
                // Same value that sum already holds after the loop, l times 3; the last page takes
                // the remaining one or two items.
                sum = Integer.valueOf(String.valueOf(l)) * 3;
                setGrid(headList.subList(sum, headList.size()));
            }
        }
        // The activity is passed to GuidePageChangeListener as the PageChangeListener it
        // implements.
        viewPager.setAdapter(new AdViewPageAdapter(typeViewList));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(AssessBaseGradeActivity.this));
        // ViewPager clamps an index past the last page, so a rebuild with fewer pages lands on the
        // last one.
        viewPager.setCurrentItem(selHeadPagePosition);
    }

    @Override
    public void onPageSelected(int index, int oldIndex) {
        // oldIndex is not used.
        selHeadPagePosition = index;
    }

    // 设置时间选中
    protected void setViewTv(TextView tv) {
        // Selected look: white text on the blue rounded shape.
        tv.setTextColor(getResources().getColor(R.color.c_ffffff));
        tv.setBackgroundResource(R.drawable.shape_blue_radius);
    }

    // 设置时间未选中
    protected void setGoneView(TextView tv) {
        // The unselected look uses the gray stroke shape, unlike setGoneTime, which uses
        // grade_btn_shape_sel.
        tv.setTextColor(getResources().getColor(R.color.c_666666));
        tv.setBackgroundResource(R.drawable.shape_gray_stroke_radius);
    }
}

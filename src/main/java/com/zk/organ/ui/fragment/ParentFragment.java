/*
 * Builds a screen made of a looping banner ViewPager with page dots, a VIP course list, and a
 * paged "choiceness" course list under pull-to-refresh, all fed by the UserDataSource singleton.
 * onResume, onPause and setUserVisibleHint feed onVisibilityChangedToUser. The first time the
 * screen becomes visible it loads the head data and the first course page; later it only restarts
 * the carousel, and hiding stops it. onParentHeadSuccess fills the banner, dots and VIP list,
 * while onLineListSuccess builds or extends the course list, using offset and isNext to track
 * paging. Every callback returns early once refresh is null, that is after the views are unbound.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.HomeAdItemEntity;
import com.zk.organ.trunk.entity.ParentUniversityHeadEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.VipWelfareActivity;
import com.zk.organ.ui.adapte.ParentUniversityAdapter;
import com.zk.organ.ui.adapte.ParentUniversityPagerAdapter;
import com.zk.organ.ui.view.ADViewPager;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

/**
 * 家长课堂
 */
public class ParentFragment extends BaseFragment implements
        ResultInterface.OnLineListCoursePresent,
        ParentUniversityAdapter.ItemClickListener, ParentUniversityPagerAdapter.BannerClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ResultInterface.ParentHeadPresent {
    @BindView(R.id.viewpager)
    ADViewPager viewpager;
    @BindView(R.id.linear_point)
    LinearLayout pointContainer;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.vip_recycler)
    RecyclerView vipRecycler;
    @BindView(R.id.course_recycler)
    RecyclerView courseRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    private UserDataSource source;
    private ParentUniversityPagerAdapter pagerAdapter;
    private ParentUniversityAdapter vipAdapter, courseAdapter;
    /**
     * limit is the page size; offset is the start index of the next page request; isNext tells
     * onLineListSuccess whether to append a page or rebuild the list.
     */
    private int limit = 20;
    private int offset;
    private boolean isNext;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private String crowd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_course_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        source = UserDataSource.getInstance();
        crowd = "parent";
        initRecyclerView();
        initViewPager();
        return view;
    }


    /**
     * Cleared by any head or course callback. Until one arrives, becoming visible again issues the
     * load a second time.
     */
    private boolean isFirst = true;

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isFirst) {
                loadHeadData();
            } else {
                startAD();
            }
        } else {
            viewpager.stopCarouselAD();
        }
    }

    /**
     * Resets paging and registers this fragment for both result types before sending both
     * requests, so each response reaches this fragment.
     */
    public void loadHeadData() {
        isNext = false;
        offset = 0;
        source.setParentHeadResult(this);
        source.getParentUniversityHead(crowd);
        source.setResultCoursePresent(this);
        source.onLineCourseList(0, -1, crowd, null, offset, limit);
    }

    private void initRecyclerView() {
        refresh.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The AppBarLayout offset is 0 when the bar is fully expanded and negative while
                // it is collapsing. Pull-to-refresh is enabled only at 0, so a downward swipe on a
                // collapsed bar expands it instead of refreshing.
                if (i >= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipRecycler.setLayoutManager(layoutManager);
        vipRecycler.setNestedScrollingEnabled(false);
        vipAdapter = new ParentUniversityAdapter(getContext(), "vip");
        vipAdapter.setItemClickListener(this);
        vipRecycler.setAdapter(vipAdapter);

        // No adapter is set here; onLineListSuccess creates the adapter when the first page
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecycler.setLayoutManager(linearLayoutManager);
    }

    private List<HomeAdItemEntity> adItemEntities;

    private void initViewPager() {
        viewpager.setHandler(new Handler());
        pagerAdapter = new ParentUniversityPagerAdapter();
        pagerAdapter.setBannerClickListener(this);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the large pager position to a dot index. For example, with 4 ads, position
                // 12001 gives 12001 % 4 = 1. The negative check keeps the index within 0 to
                // size-1.
                int realHashCode = position % adItemEntities.size();
                if (realHashCode < 0) {
                    realHashCode += adItemEntities.size();
                }
                changePointStatus(realHashCode);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging pauses the auto-scroll, and any other state (idle or settling) resumes
                // it. This applies only when there is more than one ad.
                if (adItemEntities != null && adItemEntities.size() > 1) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        viewpager.stopCarouselAD();
                    } else {
                        viewpager.startCarouselAD();
                    }
                }
            }

        });
    }

    /**
     * Creates one dot per ad, selects the first dot and starts the carousel, but only when there
     * are at least two ads. With zero or one ad, the container is left empty and no carousel
     * starts here.
     */
    private void initPoint() {
        pointContainer.removeAllViews();
        if (adItemEntities != null && adItemEntities.size() > 1) {
            for (int i = 0; i < adItemEntities.size(); i++) {
                View view = new View(getContext());
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.setBackground(getResources().getDrawable(R.drawable.selector_point));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.d_04), getResources().getDimensionPixelOffset(R.dimen.d_04));
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.d_04);
                view.setLayoutParams(layoutParams);
                pointContainer.addView(view);
            }
            pointContainer.getChildAt(0).setSelected(true);
            viewpager.startCarouselAD();
        }
    }

    /**
     * Selects exactly the dot at the given position and clears all the others.
     */
    private void changePointStatus(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            if (position == i)
                pointContainer.getChildAt(i).setSelected(true);
            else
                pointContainer.getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                startActivity(new Intent(getContext(), VipWelfareActivity.class).putExtra("classType", 0).putExtra("crowd", crowd));
                break;
        }

    }


    @Override
    public void clickItem(CourseOnlineEntity entity) {
        startActivity(new Intent(getContext(), OnLineDetailActivity.class).putExtra("payType", entity.getPayType()).putExtra("price", entity.getPrice()).putExtra("classType", entity.getClassType()).putExtra("isPay", entity.getIsPay()).putExtra("Id", entity.getId()));
    }

    @Override
    public void clickBanner(HomeAdItemEntity entity) {
        // Maps the banner type to the detail screen's classType: "videoCourse" gives 0,
        // "audioCourse" gives 1, and anything else gives -1.
        int classType = -1;
        if (entity.getType().equals("videoCourse"))
            classType = 0;
        else if (entity.getType().equals("audioCourse"))
            classType = 1;
        startActivity(new Intent(getContext(), OnLineDetailActivity.class).putExtra("classType", classType).putExtra("Id", entity.getCourseId()));
    }

    @Override
    public void onParentHeadSuccess(ParentUniversityHeadEntity entity) {
        // A null refresh means onDestroyView has unbound the views, so a late response is ignored.
        if (refresh == null) return;
        isFirst = false;
        if (refresh.isRefreshing()) refresh.setRefreshing(false);
        if (entity != null) {
            List<CourseOnlineEntity> vipList = entity.getCourseList();
            adItemEntities = entity.getAdList();
            pagerAdapter.setAdItemEntities(adItemEntities);
            pagerAdapter.notifyDataSetChanged();
            // Starts at a multiple of the ad count, so the first page maps to ad 0 and dot 0. For
            // example, 4 ads give 12000, and 12000 % 4 = 0.
            viewpager.setCurrentItem(adItemEntities.size() * 3000);
            initPoint();
            vipAdapter.setCourseOnlineEntities(vipList);
            vipAdapter.notifyDataSetChanged();

            startAD();
        }
    }

    @Override
    public void onParentHeadError(Throwable e) {
        if (refresh == null) return;
        isFirst = false;
        if (refresh.isRefreshing()) refresh.setRefreshing(false);
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void onLineListSuccess(List<CourseOnlineEntity> result) {
        if (refresh == null) return;
        isFirst = false;
        if (refresh.isRefreshing()) refresh.setRefreshing(false);
        if (result != null) {
            // For a follow-up page, an empty result marks loading complete and returns without
            // advancing offset or calling finishLoading; a non-empty result is appended.
            if (isNext) {
                if (result != null && result.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                courseAdapter.addCourseOnlineEntities(result);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // For a first page, from the initial load or a refresh, new inner and wrapper
                // adapters replace the old ones. A page shorter than limit turns auto-loading off;
                // for example, 12 results < 20 disables it.
                courseAdapter = new ParentUniversityAdapter(getContext(), "choiceness");
                courseAdapter.setCourseOnlineEntities(result);
                courseAdapter.setItemClickListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), courseAdapter);
                courseRecycler.setAdapter(autoLoadMoreAdapter);
                if (result.size() < limit) {
                    autoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
            // Advances by limit, not by the number of results returned. After the first page the
            // next request uses offset 20, then 40.
            offset += limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page only when autoLoadMoreAdapter.isIngPageComplete() returns
                // true.
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    /**
     * The next page reuses the current offset; isNext makes the response append to the list rather
     * than rebuild it.
     */
    private void showNextData() {
        source.onLineCourseList(0, -1, crowd, null, offset, limit);
        isNext = true;
    }

    @Override
    public void onLineListError(Throwable e) {
        if (refresh == null) return;
        isFirst = false;
        if (refresh.isRefreshing()) refresh.setRefreshing(false);
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and reloads only the course list. The banner and VIP list keep their
        // current data.
        isNext = false;
        offset = 0;
        source.setResultCoursePresent(this);
        source.onLineCourseList(0, -1, crowd, null, offset, limit);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel whenever the fragment stops, whatever its visibility hint.
        viewpager.stopCarouselAD();
    }

    /**
     * A carousel with one ad or none is never started.
     */
    public void startAD() {
        if (adItemEntities != null && adItemEntities.size() > 1) {
            viewpager.startCarouselAD();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisibilityChangedToUser fires only when the fragment is both resumed and hinted
        // visible. Here it covers resuming while the fragment is already the visible page.
        if (getUserVisibleHint())
            onVisibilityChangedToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint())
            onVisibilityChangedToUser(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page switch while the fragment is resumed; before it is resumed, onResume
        // reports the change instead.
        if (isResumed())
            onVisibilityChangedToUser(isVisibleToUser);
    }
}

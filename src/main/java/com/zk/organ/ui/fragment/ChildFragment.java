/*
 * Runs a screen with an ad banner carousel and its indicator dots, a list of VIP courses, and a
 * paged course list that supports pull-to-refresh and load-more. The first time the fragment
 * becomes visible, loadHeadData registers this fragment as both result callbacks on the shared
 * UserDataSource. It then requests the head data (ads plus VIP courses) and the first page of
 * courses, which arrive in onChildHeadSuccess and onLineListAudioSuccess. onResume, onPause and
 * setUserVisibleHint all feed onVisibilityChangedToUser, which starts or stops the carousel.
 * Paging state lives in offset, limit and isNext, which decide whether a course response rebuilds
 * the list or appends to it.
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

public class ChildFragment extends BaseFragment implements ParentUniversityAdapter.ItemClickListener,
        ParentUniversityPagerAdapter.BannerClickListener, SwipeRefreshLayout.OnRefreshListener, ResultInterface.OnLineListAudioPresent, ResultInterface.ChildHeadPresent {

    Unbinder unbinder;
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
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    private ParentUniversityAdapter vipAdapter;
    private ParentUniversityAdapter courseAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private ParentUniversityPagerAdapter pagerAdapter;
    private List<HomeAdItemEntity> adItemEntities;
    private UserDataSource userDataSource;
    private String crowd;
    /**
     * True while the pending course-list response is a next page to append; false when it is a
     * first page that rebuilds the adapters.
     */
    private boolean isNext;
    /**
     * Start index sent with the next course-list request; it advances by limit after each page is
     * applied.
     */
    private int offset;
    private int limit=20;
    /**
     * Cleared by any head or course callback, success or error, so a second visibility change
     * before a response arrives issues the requests again.
     */
    private boolean isFirst=true;//第一次可见
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_course_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        userDataSource = UserDataSource.getInstance();
        crowd = "child";
        initRecyclerView();
        initViewPager();
        return view;
    }

    /**
     * Single entry point for visibility: the first visible state loads data, later visible states
     * only restart the carousel, and any hidden state stops it.
     */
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
     * Resets paging so the coming course response rebuilds the list, and registers the callbacks
     * before each request is sent. The course request uses the same fixed arguments as onRefresh
     * and showNextData; only offset differs.
     */
    public void loadHeadData() {
        isNext = false;
        offset=0;
        userDataSource.setChildHeadResult(this);
        userDataSource.getParentUniversityHead(crowd);
        userDataSource.setOnLineListAudioPresent(this);
        userDataSource.onLineCourseList(0, -1, crowd, null, offset, limit);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        refresh.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the app bar is fully expanded (verticalOffset 0);
        // once it collapses to a negative offset, a downward swipe no longer triggers a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });
        LinearLayoutManager vipLayoutManager = new LinearLayoutManager(getContext());
        vipLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipRecycler.setLayoutManager(vipLayoutManager);
        // Nested scrolling is turned off so this list moves with the surrounding scroll container
        // instead of scrolling on its own.
        vipRecycler.setNestedScrollingEnabled(false);
        vipAdapter = new ParentUniversityAdapter(getContext(), "vip");
        vipAdapter.setItemClickListener(this);
        vipRecycler.setAdapter(vipAdapter);


        // The course list gets only its layout manager here; its adapters are created when the
        // first page arrives in onLineListAudioSuccess.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseRecycler.setLayoutManager(layoutManager);

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // new Handler() created in onCreateView is bound to the main thread's looper.
        viewpager.setHandler(new Handler());
        pagerAdapter = new ParentUniversityPagerAdapter();
        pagerAdapter.setBannerClickListener(this);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positionCurry, float positionOffset, int positionOffsetPixelCurry) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager's virtual position onto a real ad index. For example, with 3 ads,
                // position 9001 gives 9001 % 3 = 2, so the third dot is selected. The negative
                // branch wraps a negative remainder back into range.
                int newPosition = position % adItemEntities.size();
                if (newPosition < 0) {
                    newPosition = newPosition + adItemEntities.size();
                }
                changePointStatus(newPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING: auto-play pauses while the user
                // drags and resumes on any other state. The check is skipped when there is at most
                // one ad.
                if (adItemEntities != null && adItemEntities.size() > 1) {
                    if (state == 1) {
                        viewpager.stopCarouselAD();
                    } else {
                        viewpager.startCarouselAD();
                    }
                }

            }
        });

    }

    /**
     * 初始化指示点
     */
    private void initPoint() {
        // Rebuilds the dots from scratch on every head result. With zero or one ad the container
        // stays empty and the carousel is not started here.
        pointContainer.removeAllViews();
        if (adItemEntities != null && adItemEntities.size() > 1) {
            for (int i = 0; i < adItemEntities.size(); i++) {
                View point = new View(getContext());
                ViewParent parent = point.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(point);
                }
                // The selector drawable makes setSelected switch each dot's look; every dot is
                // d_04 square with a d_04 left margin.
                point.setBackground(getResources().getDrawable(R.drawable.selector_point));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
                        .getDimensionPixelOffset(R.dimen.d_04), getResources().
                        getDimensionPixelOffset(R.dimen.d_04));
                layoutParams.leftMargin = getResources()
                        .getDimensionPixelOffset(R.dimen.d_04);
                point.setLayoutParams(layoutParams);
                pointContainer.addView(point);

            }
            // Selecting dot 0 matches the start position set in onChildHeadSuccess, because size *
            // 3000 % size is 0.
            pointContainer.getChildAt(0).setSelected(true);
            //开启轮播
            viewpager.startCarouselAD();

        }

    }

    /**
     * 更改指示点的状态
     *
     * @param position
     */
    private void changePointStatus(int position) {
        // Leaves exactly one dot selected, the one whose index equals the real ad index.
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            if (position == i) {
                pointContainer.getChildAt(i).setSelected(true);
            } else {
                pointContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the callbacks below check refresh for null to
        // detect this.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_all)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Opens VipWelfareActivity with classType 1 and this fragment's crowd value.
                startActivity(new Intent(getContext(), VipWelfareActivity.class)
                        .putExtra("classType", 1).putExtra("crowd", crowd));
                break;
            default:
                break;
        }
    }

    /**
     * 点击课程item
     *
     * @param entity
     */
    @Override
    public void clickItem(CourseOnlineEntity entity) {
        // Hands the tapped course's pay type, price, class type, paid flag and id to the detail
        // screen.
        startActivity(new Intent(getContext(), OnLineDetailActivity.class)
                .putExtra("payType", entity.getPayType()).putExtra("price", entity.getPrice())
                .putExtra("classType", entity.getClassType()).putExtra("isPay", entity.getIsPay())
                .putExtra("Id", entity.getId()));
    }

    /**
     * 点击广告图
     *
     * @param entity
     */
    @Override
    public void clickBanner(HomeAdItemEntity entity) {
        // Maps the banner type string to classType: "videoCourse" gives 0, "audioCourse" gives 1,
        // and any other type gives -1.
        int classType = entity.getType().equals("videoCourse") ? 0 : entity.getType().equals("audioCourse") ? 1 : -1;
        startActivity(new Intent(getContext(), OnLineDetailActivity.class)
                .putExtra("classType", classType).putExtra("Id", entity.getCourseId()));

    }

    /**
     * 请求成功
     *
     * @param result
     */
    @Override
    public void onChildHeadSuccess(ParentUniversityHeadEntity result) {
        // A null refresh means the views were unbound in onDestroyView, so a late response is
        // dropped.
        if (refresh == null) {
            return;
        }
        isFirst = false;
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }

        if (result != null) {
            List<CourseOnlineEntity> vipEntities = result.getCourseList();
            adItemEntities = result.getAdList();
            pagerAdapter.setAdItemEntities(adItemEntities);
            pagerAdapter.notifyDataSetChanged();
            // Jumps to a large virtual position that maps to ad index 0, which leaves room to
            // swipe backwards; with 4 ads the item becomes 12000, and 12000 % 4 = 0.
            viewpager.setCurrentItem(adItemEntities.size() * 3000);
            initPoint();
            vipAdapter.setCourseOnlineEntities(vipEntities);
            vipAdapter.notifyDataSetChanged();
            startAD();

        }
    }

    /**
     * 请求失败
     *
     * @param throwable
     */
    @Override
    public void onChildHeadError(Throwable throwable) {
        if (refresh == null) {
            return;
        }
        isFirst = false;
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Only TException messages are shown to the user; other errors only stop the refresh
        // spinner.
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 课程列表
     * @param result
     */
    @Override
    public void onLineListAudioSuccess(List<CourseOnlineEntity> result) {
        if (refresh == null) {
            return;
        }
        isFirst = false;
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }

        if (result != null) {
            // On an appended page, an empty result marks loading complete and returns early, so
            // offset does not advance and finishLoading is skipped.
            if (isNext) {
                if(result!=null&&result.size()==0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }

                courseAdapter.addCourseOnlineEntities(result);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // On a first page or a refresh, both adapters are replaced, so any earlier pages
                // are discarded.
                courseAdapter = new ParentUniversityAdapter(getContext(), "choiceness");
                courseAdapter.setCourseOnlineEntities(result);
                courseAdapter.setItemClickListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), courseAdapter);
                courseRecycler.setAdapter(autoLoadMoreAdapter);
                // A short first page means there is nothing more to load; for example, 12 items <
                // 20 disables load-more straight away.
                if(result.size()<limit){
                    autoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
            // Advances by limit rather than by the result size: after the first page offset is 20,
            // and the next request asks for items from 20.
            offset+=limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener(){
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // A load-more request is sent only when the adapter's isIngPageComplete check
                // passes.
                if(autoLoadMoreAdapter.isIngPageComplete()){
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    private void showNextData(){
        // Reuses the callback already registered in loadHeadData or onRefresh; isNext marks the
        // awaited response as an append.
        userDataSource.onLineCourseList(0, -1, crowd, null, offset, limit);
        isNext=true;
    }

    /**
     * 课程列表请求失败
     * @param throwable
     */
    @Override
    public void onLineListAudioError(Throwable throwable) {
        if (refresh == null) {
            return;
        }
        isFirst = false;
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // During paging, an error also calls finishLoading on the wrapping adapter, as the success
        // path does.
        if (isNext && autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.finishLoading();
        }
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 下拉刷新课程列表
     */
    @Override
    public void onRefresh() {
        // Refresh reloads only the course list from offset 0; the ads and VIP courses are not
        // requested again.
        offset=0;
        isNext = false;
        userDataSource.setOnLineListAudioPresent(this);
        userDataSource.onLineCourseList(0, -1, crowd, null, offset, limit);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The carousel stops whenever the fragment stops, whatever its visibility hint.
        viewpager.stopCarouselAD();
    }

    public void startAD() {
        // Auto-play needs more than one ad; with one or none it is never started.
        if (adItemEntities != null && adItemEntities.size() > 1) {
            viewpager.startCarouselAD();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this reports visibility only when the fragment is both
        // resumed and marked visible to the user.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }
}

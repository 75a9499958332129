/*
 * Shows a two-column staggered feed of shared posts near the device, fetched a page at a time
 * after a one-shot location fix. loadData runs on the first resume, on pull-to-refresh, and on a
 * resume after isLoadData is set again, and it starts a fresh location client. locationMap saves
 * the coordinates and calls loadProveData, whose results arrive in shareListPresent. That callback
 * rebuilds the adapters for a first page or appends a later page, and moves offset forward by
 * limit. Praise taps go through the data source, and isLoading blocks repeat taps until
 * onPraiseSuccess or onPraiseError runs.
 */
package com.zk.organ.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zk.organ.R;
import com.zk.organ.local.MapLocalClient;
import com.zk.organ.local.MapLocalListener;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.ProveDetailListActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.PlazaContentAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class NearByFragment extends ResultDataFragment implements
        PlazaContentAdapter.ItemClickListener, ResultInterface.PraisePresent, MapLocalListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.content_recycler)
    RecyclerView contentRecycler;
    @BindView(R.id.reset_location)
    LinearLayout resetLocation;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    /**
     * plazaContentAdapter holds the entities. autoLoadMoreAdapter wraps it with the load-more
     * footer and is the adapter set on the RecyclerView, so it is the one notified. Both are
     * replaced on every first-page result.
     */
    private PlazaContentAdapter plazaContentAdapter;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * Offset of the next page to request. It is reset to 0 for a fresh list and grows by limit
     * after each handled non-empty page.
     */
    private int offset;
    /**
     * False while a fresh first page is pending and true once showNextData asks for a later page.
     * shareListPresent reads it to choose between rebuilding and appending.
     */
    private boolean isNext;
    /**
     * Page size. A first page with fewer entries than this switches load-more off.
     */
    private int limit = 20;
    private ProveDataSource proveDataSource;
    private String loginUserId, classify, lng, lat, tag;
    private StaggeredGridLayoutManager gridLayoutManager;
    private RecyclerView.OnScrollListener spanScrollListener;
    /**
     * Holds "remove" or "save", chosen in clickPraise from the entity's isApplaud. onPraiseSuccess
     * reads it back to decide whether the count goes down or up.
     */
    private String flag;
    private AMapLocationClient mLocationClient; // 定位客户端
    /**
     * Starts true so the first onResume loads, then is cleared. It is set again only by a praise
     * tap without an account or by an activity result carrying isLoadData=true, so other resumes
     * keep the current list.
     */
    private boolean isLoadData = true;
    /**
     * clickPosition and clickShareEntity keep the praised item between clickPraise and the
     * asynchronous onPraiseSuccess.
     */
    private int clickPosition;
    private ShareEntity clickShareEntity;
    private boolean isLoading; // 点击赞加锁不能重复点击

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.near_by_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Obtained once here. loadProveData and clickPraise register this fragment's callbacks on
        // it right before each request.
        proveDataSource = ProveDataSource.getInstance();
        refresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases a location client that is still alive, for example when the fragment is
        // destroyed before a fix arrives.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ordinary resumes, such as coming back from a detail or user screen, do not reload. The
        // flag is cleared before loading so that one resume triggers at most one load.
        if (!isLoadData) return;
        isLoadData = false;
        loadData();
    }

    /**
     * Reads the logged-in user id from preferences, then starts a location fix in both branches.
     * With the permission granted it also undoes the panel swap made by locationMapError.
     */
    public void loadData() {
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        if (checkPermission()) {
            resetLocation.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
            initLocation();
        } else {
            initLocation();
        }
    }

    /**
     * 加载附近数据
     *
     * @param classify    分类
     * @param loginUserId 登录用户id
     * @param lng         经度
     * @param lat         纬度
     */
    private void loadProveData(String classify, String loginUserId, String lng, String lat) {
        // offset 0 and isNext false make shareListPresent rebuild instead of append. The query
        // values are kept so showNextData can repeat them for later pages.
        offset = 0;
        isNext = false;
        this.classify = classify;
        this.loginUserId = loginUserId;
        this.lng = lng;
        this.lat = lat;
        proveDataSource.setShareLocalListResult(shareListPresent);
        proveDataSource.getProveList(classify, loginUserId, lng, lat, null, offset, limit, tag);
    }

    /**
     * Title: 设置加载监听
     */
    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() { //设置加载监听
            @Override
            public void onLoadMore() {
                // Requests the next page only when isIngPageComplete() is true. finishLoading runs
                // in shareListPresent after each handled page.
                if (autoLoadMoreAdapter.isIngPageComplete()) showNextData();
            }

            @Override
            public void onRetry() {

            }
        });
    }

    /**
     * @Title: 刷新下一页数据
     */
    private void showNextData() {
        // Uses the offset already advanced by the previous response, for example 20 after a first
        // page of 20, then 40. isNext makes the response append.
        proveDataSource.getProveList(classify, loginUserId, lng, lat, null, offset, limit, tag);
        isNext = true;
    }

    @Override
    public void clickItem(ShareEntity entity) {
        String id = entity.getId();
        Intent intent = new Intent(getContext(), ProveDetailListActivity.class)
                .putExtra("share_id", id)
                .putExtra("type", "nearby")
                .putExtra("type_name", "附近");
        // clickUser uses the same request code 20545, and onActivityResult checks it to decide
        // whether the next resume reloads.
        startActivityForResult(intent, 20545);
    }

    @Override
    public void clickPraise(ShareEntity clickShareEntity, int clickPosition, TextView view) {
        // Without an account the tap does nothing except mark the list for reload on the next
        // resume.
        if (!isAccount()) {
            isLoadData = true;
            return;
        }
        if (isLoading) return;
        proveDataSource.setPraiseResult(this);
        this.clickShareEntity = clickShareEntity;
        this.clickPosition = clickPosition;
        String isApplaud = clickShareEntity.getIsApplaud();

        // "Y" (already praised) maps to remove and "N" maps to save. Any other value leaves flag
        // as it was last set.
        if ("Y".equals(isApplaud)) {
            flag = "remove";
        } else if ("N".equals(isApplaud)) {
            flag = "save";
        }
        isLoading = true;
        proveDataSource.praise(loginUserId, "share", this.clickShareEntity.getId(), flag);
    }

    @Override
    public void clickUser(ShareEntity entity) {
        Intent intent = new Intent(getContext(), UserHomeActivity.class)
                .putExtra("UserID", entity.getUserId());
        startActivityForResult(intent, 20545);
    }

    @Override
    public void onPraiseSuccess(boolean success) {
        isLoading = false;
        if (success) {
            if ("remove".equals(flag)) {
                // Updates the row locally without a refetch. For example, count 5 with "Y" and
                // flag "remove" becomes 4 with "N". changeEntity replaces the row at
                // clickPosition, and the wrapper is notified so it redraws.
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() - 1);
                clickShareEntity.setIsApplaud("N");
            } else if ("save".equals(flag)) {
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() + 1);
                clickShareEntity.setIsApplaud("Y");
            }
            plazaContentAdapter.changeEntity(clickShareEntity, clickPosition);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        isLoading = false;
        // Only TException messages are shown. Any error still releases the praise lock.
        if (e instanceof TException) {
            TException te = (TException) e;
            ToastUtil.show(getContext(), te.getMessage());
        }
    }


    // ------------------------------------- 定位信息 ----------------------------------

    public boolean checkPermission() {
        // On API 23 and above, true only with ACCESS_COARSE_LOCATION granted. Older versions grant
        // it at install and always get true.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    // 初始化定位
    public void initLocation() {
        // Any previous client is stopped and destroyed first, so repeated refreshes do not leave
        // several clients delivering fixes.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getContext());
        // MapLocalClient is the SDK listener and is given this fragment as its MapLocalListener.
        // Fixes therefore come back through locationMap or locationMapError.
        MapLocalClient client = new MapLocalClient();
        client.setResultBD(this);
        mLocationClient.setLocationListener(client);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 低功耗定位模式
        mLocationClient.setLocationOption(mLocationOption);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationClient.startLocation();
    }

    @Override
    public void isVisibleHint() {
    }

    @Override
    public void locationMap(AMapLocation location) {
        // A null location is ignored and the client is left running.
        if (location != null) {
            // The client is released after the first fix. Coordinates are kept as strings because
            // that is how getProveList and the preferences take them.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            lng = String.valueOf(location.getLongitude());
            lat = String.valueOf(location.getLatitude());

            TipLocation tipLocation = new TipLocation();
            tipLocation.setLat(lat);
            tipLocation.setLng(lng);
            // Coordinates are saved under sp_location_lat and sp_location_lng before the fetch
            // starts.
            setSpLocation(tipLocation);
            loadProveData("nearby", loginUserId, lng, lat);
        }
    }

    /**
     * 设置SP存储定位信息
     */
    private void setSpLocation(TipLocation tipLocation) {
        SPUtils.saveSp(getContext(), "sp_location_lat", tipLocation.getLat());
        SPUtils.saveSp(getContext(), "sp_location_lng", tipLocation.getLng());
    }

    @Override
    public void locationMapError() {
        // On failure the list is swapped for the reset-location panel. A later loadData with
        // permission granted swaps it back.
        resetLocation.setVisibility(View.VISIBLE);
        contentRecycler.setVisibility(View.GONE);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 获取数据接口
     */
    private ResultInterface.ShareLocalListPresent shareListPresent = new ResultInterface.ShareLocalListPresent() {
        @Override
        public void onShareLocalListSuccess(List<ShareEntity> entities) {
            // The pull-to-refresh spinner is stopped on both the success and error paths.
            if (refresh.isRefreshing()) refresh.setRefreshing(false);
            // A null list is ignored entirely: offset does not move and finishLoading is not
            // called.
            if (entities != null) {
                if (isNext) {
                    // An empty later page marks the end of the data and returns before offset
                    // moves.
                    if (entities != null && entities.size() == 0) {
                        autoLoadMoreAdapter.showLoadComplete();
                        return;
                    }
                    plazaContentAdapter.addShareEntities(entities);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-content panel and returns before any
                    // adapter is built, so offset stays 0.
                    if (entities.size() <= 0) {
                        linearNoContent.setVisibility(View.VISIBLE);
                        contentRecycler.setVisibility(View.GONE);
                        return;
                    } else {
                        linearNoContent.setVisibility(View.GONE);
                        contentRecycler.setVisibility(View.VISIBLE);
                    }
                    offset = 0;
                    // A new layout manager and new adapters are built for each first page, so a
                    // refresh replaces the old list instead of merging into it.
                    gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                            .VERTICAL);
                    // 0 is GAP_HANDLING_NONE, so the layout does not close span gaps by itself.
                    // The listener below calls invalidateSpanAssignments on every scroll-state
                    // change instead.
                    gridLayoutManager.setGapStrategy(0);
                    contentRecycler.setLayoutManager(gridLayoutManager);
                    plazaContentAdapter = new PlazaContentAdapter(getContext(), getActivity(), "nearby", entities);
                    plazaContentAdapter.setItemClickListener(NearByFragment.this);
                    autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), plazaContentAdapter);
                    contentRecycler.setAdapter(autoLoadMoreAdapter);
                    // The previous listener is removed so that repeated refreshes do not stack
                    // scroll listeners.
                    if (spanScrollListener != null) contentRecycler.removeOnScrollListener(spanScrollListener);
                    spanScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            gridLayoutManager.invalidateSpanAssignments();
                        }
                    };
                    contentRecycler.addOnScrollListener(spanScrollListener);
                    // A short first page means there are no further pages. For example, 12 entries
                    // against a limit of 20 disables load-more.
                    if (entities.size() < limit) autoLoadMoreAdapter.disable();
                    // The list height is set to the screen height minus 50dp.
                    contentRecycler.getLayoutParams().height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50);
                    setOnLoadListener();
                }
                // Reached after a first page or a non-empty later page. Offset goes from 0 to 20
                // after the first page and from 20 to 40 after the second.
                offset = offset + limit;
                autoLoadMoreAdapter.finishLoading();
            }
        }

        @Override
        public void onShareLocalListError(Throwable e) {
            if (refresh.isRefreshing()) refresh.setRefreshing(false);
            if (e instanceof TException) {
                TException te = (TException) e;
                ToastUtil.show(getContext(), te.getMessage());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20545) {
            // Only result codes 20547 and 20548 for request 20545 are read. The extra decides
            // whether the next onResume reloads and defaults to false when absent.
            if (resultCode == 20547 || resultCode == 20548) {
                if (data != null)
                    isLoadData = data.getBooleanExtra("isLoadData", false);
            }
        }
    }
}

/*
 * Builds the home screen from three parts: a swipeable category grid with ten entries per page and
 * a dot indicator, a row of online course cards, and a paged company list that can be ordered by
 * recommendation or by distance. isNotNet registers this fragment as the result target of
 * UserDataSource. It then asks for home data, but only while none is cached, and for the first
 * company page. homeInfo and companyResult draw the replies. The fields offset, limit, isNext,
 * isLocal and searchType are shared by the click handlers, the load-more listener and
 * companyResult, and decide whether a reply replaces the list or extends it. The title location
 * comes from a map pick carried in the host intent, from a one-shot location fix, or from values
 * saved in shared preferences.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.help.Tip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.MapLocalClient;
import com.zk.organ.local.MapLocalListener;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.HomeEntity;
import com.zk.organ.trunk.entity.HomePointEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.activity.AllTypeCourseActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.OnLineCourseActivity;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.OrganInfoActivity;
import com.zk.organ.ui.activity.SearchEngineActivity;
import com.zk.organ.ui.activity.SearchOrganActivity;
import com.zk.organ.ui.activity.SpecificLocationActivity;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecommendAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.listener.PageChangeListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the page-change listener for the category pager, as the receiver of home and company
 * query results, and as the target that MapLocalClient reports location fixes to.
 */
public class MainFragment extends BaseFragment implements PageChangeListener
        , ResultInterface.HomeTypePresent
        , MapLocalListener
        , ResultInterface.CompanyPresenter {
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.type_view_img)
    ViewPager typePageView;
    @BindView(R.id.scrollview_course)
    MyScrollView myScrollView;
    @BindView(R.id.txt_main_title_loction)
    TextView txtTitleLoction;
    @BindView(R.id.iv_main_scan)
    ImageView ivMainScan;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.child_linear)
    LinearLayout linearChild;
    @BindView(R.id.new_layout)
    LinearLayout newLayout;
    @BindView(R.id.old_layout)
    LinearLayout oldLayout;
    /**
     * Holds the adapter of the grid page built most recently; setGrid assigns it and attaches the
     * click listener before the next page is built.
     */
    private RecyclerGridViewAdapter recyclerGridViewAdapter;
    private ArrayList<View> typeViewList;
    /**
     * Index of the category page now shown; the grid click handler uses it to map a position on
     * the page back into the full dictionary list.
     */
    private int selectPageType;
    /**
     * Dot count that onPageSelected redraws with; setHomeTypeView draws with the real page count
     * instead.
     */
    private int countADType = 2;
    private HomePointEntity homeResult;
    private UserDataSource source;
    private RecommendAdapter adapter;
    private String lat;
    private String lng;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Start index of the next company page; it is reset to 0 for a fresh list and advanced by
     * limit after each reply that is drawn.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * True when the next companyResult should add to the existing adapter; false makes it build a
     * new adapter.
     */
    private boolean isNext;
    /**
     * Set while a sort-tab request is pending so repeated taps are ignored; companyResult and
     * companyError clear it.
     */
    private boolean isLocal;
    /**
     * Either "recommend" or "distance", chosen by the sort tabs and sent with every company query.
     */
    private String searchType = "recommend";
    private AMapLocationClient mLocationClient;
    /**
     * Current location passed to other screens as "tip_bean". It is created in onCreateView before
     * any location request starts, so locationMapError can write into it.
     */
    private TipLocation tipLocation;
    private Context mContext;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Acts only while the spinner is showing; resetting offset and isNext makes the reply
            // replace the list from its first page.
            if (swipeRefreshLayout.isRefreshing()) {
                offset = 0;
                isNext = false;
                isNotNet();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_list_layout, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        // Sizes the spacer view to the status bar height. linearMain gets FrameLayout params with
        // no top margin, so its parent must be a FrameLayout.
        int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        statusBar.setLayoutParams(lp);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.topMargin = 0;
        linearMain.setLayoutParams(p);
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling stays off so the outer MyScrollView scrolls the list; fixHeadListener
        // turns it on once the header is pinned.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        tipLocation = new TipLocation();
        source = UserDataSource.getInstance();
        // When this instance still holds homeResult after its view was recreated, the grid and
        // courses are redrawn from it without waiting for a new request.
        if (homeResult != null) {
            setHomeTypeView(homeResult);
        }
        // isNotNet runs before setTitleLocal, so its first company query uses coordinates saved in
        // preferences by an earlier setSpLocation.
        isNotNet();

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        //设置初次定位位置
        setTitleLocal();
        return view;
    }

    /**
     * Re-registers both callbacks on every call, then either requests data or shows the offline
     * panel and stops the refresh spinner. With a network, home info is fetched only when nothing
     * is cached, while the company query always uses searchType "recommend" at the current offset.
     */
    private void isNotNet() {
        boolean isNetWork = NetUtils.isNetworkAvailable(mContext);
        source.seHomeTypeResult(this);
        source.setCompanyResult(this);
        if (isNetWork) {
            if (homeResult == null) {
                // 如果首页缓存为空,就去网络加载数据
                source.getHomeInfo();
            }
            llNotNet.setVisibility(View.GONE);
            // Coordinates come from preferences, not from the lat and lng fields, so the query
            // uses the last saved location.
            lat = SPUtils.getSp(getContext(), "sp_location_lat");
            lng = SPUtils.getSp(getContext(), "sp_location_lng");
            searchType = "recommend";
            source.queryCompanyList(
                    lng, lat, null, null
                    , null, null, null, searchType, null, offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Prefers a Tip carried in the host activity's intent under "tip_bean": its name becomes the
     * title, and its point and district are saved through setSpLocation. When there is no intent
     * or no Tip, a location fix is requested instead.
     */
    private void setTitleLocal() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // 从地图页面
            Tip tip = intent.getParcelableExtra("tip_bean");
            if (tip != null) {
                // 地图页面拿到有数据,首页标题就用地图页面的选中位置
                txtTitleLoction.setText(tip.getName());

                // 重新设置main页面拿到的定位数据
                lat = String.valueOf(tip.getPoint().getLatitude());
                lng = String.valueOf(tip.getPoint().getLongitude());
                tipLocation = new TipLocation();
                tipLocation.setLat(lat);
                tipLocation.setLng(lng);
                tipLocation.setAoiName(tip.getName());
                tipLocation.setCity(tip.getDistrict());
                setSpLocation(tipLocation);

            } else {
                // 地图页面是空的就调用定位服务
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onPageSelected(int childViewIndex, int pageViewIndex) {
        // Records the page now shown and redraws the dot indicator with that dot highlighted.
        selectPageType = childViewIndex;
        addPageNumADLayout(countADType, selectPageType, llType);
    }

    @OnClick({R.id.liner_main_title_loction, R.id.liner_main_title_search
            , R.id.iv_main_scan, R.id.tv_no_net_refresh, R.id.tv_more_course
            , R.id.tv_recommend, R.id.tv_distance}
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liner_main_title_loction:
                // 地图选址
                Intent intent = new Intent(getContext(), SpecificLocationActivity.class);
                intent.putExtra("tip_bean", tipLocation);
                getActivity();
                startActivityForResult(intent, 1);
                break;
            case R.id.liner_main_title_search:
                Intent intent1 = new Intent(getContext(), SearchEngineActivity.class);
                intent1.putExtra("tip_bean", tipLocation);
                startActivity(intent1);
                break;
            case R.id.tv_more_course:
                // 更多在线课程
                startActivity(new Intent(getContext(), OnLineCourseActivity.class));
                break;
            case R.id.tv_no_net_refresh:
                isNotNet();
                break;
            case R.id.tv_recommend:
                // 防止重复点击请求
                if (isLocal) {
                    return;
                }
                tvRecommend.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvDistance.setTextColor(getResources().getColor(R.color.c_666666));
                searchType = "recommend";
                offset = 0;
                showNextData();
                // showNextData sets isNext to true. Resetting it here makes companyResult build a
                // new adapter for the first page instead of appending, as long as the reply is
                // handled after this line.
                isNext = false;
                isLocal = true;
                break;
            case R.id.tv_distance:
                // 防止重复点击请求
                if (isLocal) {
                    return;
                }
                tvRecommend.setTextColor(getResources().getColor(R.color.c_666666));
                tvDistance.setTextColor(getResources().getColor(R.color.c_00cccc));
                searchType = "distance";
                offset = 0;
                showNextData();
                isNext = false;
                isLocal = true;
                break;
        }

    }

    /**
     * 初始化 GridView
     *
     * @param dataList
     */
    private void setGrid(List<HomeEntity> dataList) {
        // Inflates one five-column grid page, gives it its own adapter and click listener, and
        // appends it to typeViewList, which must already exist.
        View v = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView recyclerGrid = (RecyclerView) v.findViewById(R.id.recycler_grid);
        recyclerGrid.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerGridViewAdapter = new RecyclerGridViewAdapter(mContext, dataList);
        //为gridView设置adapter
        recyclerGrid.setAdapter(recyclerGridViewAdapter);
        onRecyclerItemClickListener();
        //添加grid到View的集合中
        typeViewList.add(v);
    }

    private void onRecyclerItemClickListener() {
        //设置item点击事件的listener
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                HomeEntity data;
                if (homeResult == null) {
                    return;
                }
                // Each page holds ten entries, so the index in the full list is page times ten
                // plus position; for example, position 3 on page 1 reads entry 13.
                data = homeResult.getDictList().get(selectPageType * 10 + position);
                if (data == null) {
                    return;
                }
                // 判断 如果是点击的是"全部", 就跳转到全部页面
                if (data.getValue().equals("all")) {
                    Intent itemIntent1 = new Intent(mContext, AllTypeCourseActivity.class);
                    itemIntent1.putExtra("tip_bean", tipLocation);
                    mContext.startActivity(itemIntent1);
                    return;
                }

                Intent itemIntent = new Intent(mContext, SearchOrganActivity.class);
                itemIntent.putExtra("type_name", data.getName());
                itemIntent.putExtra("parent_id", data.getParentId());
                itemIntent.putExtra("child_id", data.getId());
                itemIntent.putExtra("source_id", data.getSourceId());
                itemIntent.putExtra("type_value", data.getValue());
                itemIntent.putExtra("tip_bean", tipLocation);
                ((HomeActivity) mContext).startActivityForResult(itemIntent, 1);

            }
        });
    }

    /**
     * 设置图集和课程
     *
     * @param homePointEntity
     */
    private void setHomeTypeView(HomePointEntity homePointEntity) {
        // Splits the dictionary list into pages of ten by comparing the size divided by ten, kept
        // to one decimal, with its whole part. With 20 entries, 2.0 equals 2 and gives two full
        // pages. With 23, 2.3 differs and gives pages 0–10, 10–20 and 20–23 with three dots. With
        // 7, 0.7 is below 1 and gives one page. The course cards are drawn even when the
        // dictionary list is empty or null.
        List<HomeEntity> entities = homePointEntity.getDictList();
        if (entities != null && entities.size() > 0) {
            typeViewList = new ArrayList<>();
            // 如果要带有小数了,就是使用BigDecimal构造器
            BigDecimal bigDecimalDataCount = new BigDecimal(entities.size());
            BigDecimal bigDecimalGridCount = new BigDecimal(10);
            //默认采用生产四舍五入的舍入模式
            bigDecimalDataCount = bigDecimalDataCount.divide(bigDecimalGridCount).setScale(1, BigDecimal.ROUND_HALF_UP);
            double remainder = bigDecimalDataCount.doubleValue();
            long count = bigDecimalDataCount.setScale(0, BigDecimal.ROUND_DOWN).longValue();
            if (remainder == count) {
                int startPosition = 0;
                // 集合内的元素个数能整除10
                // 刚好count是正整数,就不用做+1了
                for (int i = 0; i < count; i++) {
                    int endPosition = (i + 1) * 10;
                    // 截取当前页的元素列表
                    List<HomeEntity> newlist = entities.subList(startPosition, endPosition);
                    setGrid(newlist);
                    // Called once per page; each call replaces the previous indicator row, so the
                    // row left at the end has count dots.
                    addPageNumADLayout(Integer.valueOf(String.valueOf(count)), selectPageType, llType);
                    startPosition = endPosition;
                }
            } else {
                // 除不尽,按照不是整除十的数去画图
                int startPosition = 0;
                // 集合内的元素个数除不尽10
                if (remainder < 1) {
                    // 使用个数不足十的集合
                    setGrid(entities);
                    addPageNumADLayout(1, selectPageType, llType);
                } else {
                    // 使用超过十的集合
                    for (int i = 0; i < count; i++) {
                        // 先把满十的集合画掉
                        int coveredCount = i + 1;
                        // 结束的位置是 coveredCount * 10
                        int newCount = coveredCount * 10;
                        List<HomeEntity> newlist = entities.subList(startPosition, newCount);
                        setGrid(newlist);
                        // 下一页开始的位置是 coveredCount * 10
                        startPosition = newCount;
                    }
                    // 才描绘余数个的集合,把空出来的位置给填充了
                    List<HomeEntity> newlist = entities.subList(
                            Integer.valueOf(String.valueOf(count)) * 10, entities.size());
                    setGrid(newlist);
                    // 页数加上余数所在的一页
                    addPageNumADLayout(Integer.valueOf(String.valueOf(count)) + 1, selectPageType, llType);
                }
            }
            // The pager shows every built page and reports page changes through a
            // GuidePageChangeListener given this fragment.
            typePageView.setAdapter(new AdViewPageAdapter(typeViewList));
            typePageView.setOnPageChangeListener(new GuidePageChangeListener(this));
        }
        setCourseView(homePointEntity.getCourseList());
    }

    private void setCourseView(List<CourseOnlineEntity> dataList) {
        initHorizontalScrollView(layoutContent, dataList);
    }

    /**
     * 设置图集指示器取决于多少个来选中为什么颜色的点
     *
     * @param pageNum
     * @param selectPageNumViewIndex
     * @param parentLinear
     */
    private void addPageNumADLayout(int pageNum, int selectPageNumViewIndex, LinearLayout parentLinear) {
        // Builds a fresh row of pageNum dots, blue at the selected index and gray elsewhere, each
        // with 5 pixels of right padding. If the parent has exactly one child, that child is
        // removed first, so repeated calls leave one row; a pageNum of 0 adds an empty row.
        LinearLayout childLinear = new LinearLayout(getContext());
        ImageView ivPageNum;
        for (int i = 0; i < pageNum; i++) {
            ivPageNum = new ImageView(getContext());
            ivPageNum.setImageResource(R.drawable.shape_item_gray);
            if (i == selectPageNumViewIndex) {
                ivPageNum.setImageResource(R.drawable.shape_item_blue);
            }
            if (i != pageNum) {
                ivPageNum.setPadding(0, 0, 5, 0);
            }
            childLinear.addView(ivPageNum);
        }
        if (parentLinear.getChildCount() == 1) {
            parentLinear.removeViewAt(0);
        }
        parentLinear.addView(childLinear);
    }

    /**
     * 开启位置服务
     */

    public void initLocation() {
        // Starts one battery-saving location request through a MapLocalClient that has this
        // fragment as its target. The client stays in mLocationClient so the callbacks and
        // onDestroyView can stop and release it.
        mLocationClient = new AMapLocationClient(getContext());
        // 设置定位监听
        MapLocalClient mapLocalClient = new MapLocalClient();
        mapLocalClient.setResultBD(this);
        mLocationClient.setLocationListener(mapLocalClient); //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption); // 设置定位参数
        mLocationOption.setOnceLocation(true);
        mLocationClient.startLocation();
    }

    // 地图位置服务回调
    @Override
    public void locationMap(AMapLocation bdLocation) {
        // A fix updates the title and the coordinates, releases the client after the first result,
        // and saves the place so later isNotNet calls and locationMapError can reuse it.
        if (bdLocation != null) {
            lat = String.valueOf(bdLocation.getLatitude());
            lng = String.valueOf(bdLocation.getLongitude());
            txtTitleLoction.setText(bdLocation.getAoiName());
            if (this.mLocationClient != null) {
                this.mLocationClient.stopLocation();
                this.mLocationClient.onDestroy();
            }
            tipLocation = new TipLocation();
            tipLocation.setLat(lat);
            tipLocation.setLng(lng);
            tipLocation.setAoiName(bdLocation.getAoiName());
            tipLocation.setCity(bdLocation.getCity());
            setSpLocation(tipLocation);
        }
    }

    @Override
    public void locationMapError() {
        if (this.mLocationClient != null) {
            this.mLocationClient.stopLocation();
            this.mLocationClient.onDestroy();
        }
        // 从上一次缓存中拿位置信息
        tipLocation.setLat(SPUtils.getSp(getContext(), "sp_location_lat"));
        tipLocation.setLng(SPUtils.getSp(getContext(), "sp_location_lng"));
        tipLocation.setAoiName(SPUtils.getSp(getContext(), "sp_location_address"));
        tipLocation.setCity(SPUtils.getSp(getContext(), "sp_location_city"));
        lat = tipLocation.getLat();
        lng = tipLocation.getLng();
        txtTitleLoction.setText(tipLocation.getAoiName());
    }

    /**
     * 设置SP缓存搜索地址信息
     *
     * @param tip
     */
    private void setSpLocation(TipLocation tip) {
        // The four keys written here are the ones isNotNet and locationMapError read back.
        SPUtils.saveSp(getContext(), "sp_location_lat", tip.getLat());
        SPUtils.saveSp(getContext(), "sp_location_lng", tip.getLng());
        SPUtils.saveSp(getContext(), "sp_location_address", tip.getAoiName());
        SPUtils.saveSp(getContext(), "sp_location_city", tip.getCity());
    }

    /**
     * 该方法是外部设置地图返回来的数据
     *
     * @param tipLocation
     */
    public void setTipLocation(TipLocation tipLocation) {
        // Replaces the stored location object and updates the title and the saved preferences, but
        // starts no new company query.
        this.tipLocation = tipLocation;
        txtTitleLoction.setText(tipLocation.getAoiName());
        setSpLocation(tipLocation);
        lat = tipLocation.getLat();
        lng = tipLocation.getLng();
    }

    /**
     * 设置首页缓存
     *
     * @param homePointEntity
     */
    @Override
    public void homeInfo(HomePointEntity homePointEntity) {
        // The spinner stops even for a null reply; a null reply leaves any cached homeResult and
        // the current views in place.
        swipeRefreshLayout.setRefreshing(false);
        if (homePointEntity != null) {
            homeResult = homePointEntity;
            // 如果首页缓存获取成功,就设置首页数据源
            setHomeTypeView(homeResult);
        }
    }

    /**
     * 设置首页缓存获取失败信息
     *
     * @param exception
     */
    @Override
    public void homeError(TException exception) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(getActivity(), exception.getMessage(), Toast.LENGTH_LONG);
    }

    /**
     * 动态创建的HorizontalScrollView
     *
     * @param dataLinear
     */
    private void initHorizontalScrollView(LinearLayout dataLinear, List<CourseOnlineEntity> courseList) {
        // Clears earlier cards so repeated homeInfo calls don't stack duplicates; courseList must
        // not be null, since its size is read.
        dataLinear.removeAllViews();
        for (int i = 0; i < courseList.size(); i++) {
            final CourseOnlineEntity entity = courseList.get(i);
            View view1;
            view1 = LayoutInflater.from(getContext()).inflate(R.layout.main_list_item_title_layout, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view1.findViewById(R.id.sdv_img_course);
            TextView textView = (TextView) view1.findViewById(R.id.tv_course_name);
            LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.layout);
            // The cover path is appended to a fixed base URL.
            simpleDraweeView.setImageURI("https://cdn.example/" + entity.getCover());
            textView.setText(entity.getTitle());
            // Tapping a card opens the course detail with its id, class type, payment flags and
            // price.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入点击位置所对应对象的详情
                    startActivity(new Intent(getContext(), OnLineDetailActivity.class)
                            .putExtra("Id", entity.getId())
                            .putExtra("classType", entity.getClassType())
                            .putExtra("isPay", entity.getIsPay())
                            .putExtra("payType", entity.getPayType())
                            .putExtra("price", entity.getPrice())
                    );
                }
            });
            dataLinear.addView(view1);
        }
    }

    /**
     * 企业搜索列表
     *
     * @param list
     */
    @Override
    public void companyResult(List<CompanyEntity> list) {
        // The spinner is stopped and isLocal cleared before the null check, so a null reply still
        // unlocks the sort tabs.
        swipeRefreshLayout.setRefreshing(false);
        isLocal = false;
        if (list == null) {
            return;
        }
        // In append mode an empty page marks the end of the data and returns before offset moves;
        // otherwise the new items go to the existing adapter.
        if (isNext) {
            if (list != null && list.size() == 0) {
                mAutoLoadMoreAdapter.showLoadComplete();
                return;
            }
            adapter.setList(list);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
        } else {
            // A fresh list gets a new adapter pair. Fewer than limit items means no further page,
            // so load-more is disabled; a full page sets the list height to the screen height
            // minus 50 dp.
            adapter = new RecommendAdapter(getActivity(), list);
            mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), adapter);
            recyclerView.setAdapter(mAutoLoadMoreAdapter);
            if (list.size() < limit) {
                //少于20条,禁止下拉加载更多
                mAutoLoadMoreAdapter.disable();
            } else {
                // recyclerView适配给定高度
                recyclerView.getLayoutParams().height = (CommonUtils.getScreenHeight(getContext()) -
                        CommonUtils.dp2px(getContext(), 50));
            }
            setOnItemClick();
            setOnLoadListener();
        }
        // 重置的时候,固定在顶部的布局消失(恢复原状态)
        myScrollView.setFixHeadListener(fixHeadListener);
        // For example, after a first page of 20, offset becomes 20, so the next showNextData asks
        // for items from index 20 onward.
        offset += limit;
        // The first reply always takes the fresh branch because isNext starts false, so
        // mAutoLoadMoreAdapter exists by the time append replies arrive.
        mAutoLoadMoreAdapter.finishLoading();
    }

    private void setOnItemClick() {
        // Opens the organization detail for the tapped company with the current location attached.
        adapter.setOnItemClickListener(new OnItemClickListener.ItemClicks() {
            @Override
            public void onItemClick(String companyID, String companyName) {
                Intent intent = new Intent(mContext, OrganInfoActivity.class);
                intent.putExtra("companyID", companyID);
                intent.putExtra("openType", 20498);
                intent.putExtra("companyName", companyName);
                intent.putExtra("tip_bean", tipLocation);
                startActivity(intent);
            }
        });
    }

    /**
     * 企业搜索列表失败信息
     *
     * @param throwable
     */
    @Override
    public void companyError(Throwable throwable) {
        // Clears the spinner and the tab lock; the error row appears only if a list adapter
        // already exists.
        swipeRefreshLayout.setRefreshing(false);
        isLocal = false;
        if (mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and releases any pending location client so no fix reaches the fragment after its
        // views are gone; nulling it makes the location callbacks skip the release.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * 划到底部,加载更多
     */
    private void setOnLoadListener() {
        // Retry and load-more both request the page at the current offset; since offset only
        // advances when a reply is drawn, a retry repeats the failed page.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                //错误中,重试
                showNextData();
            }

            @Override
            public void onLoadMore() {
                //滑动到底部加载更多
                showNextData();
            }
        });
    }

    private void showNextData() {
        // Sends the current coordinates, sort type, offset and limit, and marks the reply as one
        // to append.
        source.queryCompanyList(
                lng, lat, "", "", "", "", ""
                , searchType, "", offset, limit);
        isNext = true;
    }

    // 固定顶部金刚区各种动作监听
    MyScrollView.OnFixHeadListener fixHeadListener = new MyScrollView.OnFixHeadListener() {
        @Override
        public void onFix() {
            // Pinning moves linearChild from the scroll content into newLayout and lets the list
            // scroll itself; onReset moves it back and returns scrolling to the outer view.
            oldLayout.removeView(linearChild);
            newLayout.addView(linearChild);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(false);
        }

        @Override
        public void onReset() {
            newLayout.removeView(linearChild);
            oldLayout.addView(linearChild);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }
    };

}

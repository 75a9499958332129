/*
 * Shows a paged list of organizations filtered by location, keyword and a two-level course
 * category, with the category picked from a drop-down popup. Every search goes through showList,
 * which either starts over at offset 0 or, for load-more, keeps the current offset, then calls
 * UserDataSource.queryCompanyList; pages arrive asynchronously in companyResult or companyError.
 * Opening the popup loads first-level categories through getByParent, and byParentResult then asks
 * for the children of the selected first-level item. Location and keyword come back from two other
 * screens through onActivityResult with request code 1, and leaving returns the current
 * TipLocation with result code 6005.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.FirstListAdapter;
import com.zk.organ.ui.adapte.RecommendAdapter;
import com.zk.organ.ui.adapte.SecondListAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganActivity extends BaseActivity implements ResultInterface.CompanyPresenter, ResultInterface.ByParentPresenter, PopupWindow.OnDismissListener {
    @BindView(R.id.iv_left_back)
    ImageView ivBack;
    @BindView(R.id.rtl_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_search_organ_title)
    TextView tvSearch;
    @BindView(R.id.frame_layout) //半透明背景
    FrameLayout frameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_type_triangle)
    ImageView ivTypeTriangle;
    @BindView(R.id.tv_type_text)
    TextView tvTypeText;
    @BindView(R.id.liner_distance)
    LinearLayout linerDistance;
    @BindView(R.id.tv_distance_text)
    TextView tvDistanceText;
    @BindView(R.id.liner_discounts)
    LinearLayout linerDiscounts;
    @BindView(R.id.tv_discounts_text)
    TextView tvDiscountsText;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;
    @BindView(R.id.tv_locate_text)
    TextView tvLocateText;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;

    /**
     * Inner list adapter wrapped by mAutoLoadMoreAdapter; both are rebuilt in companyResult for
     * every fresh search and reused for load-more pages.
     */
    private RecommendAdapter adapter;
    private String landmark; //地标
    private String districtCode; //城市编码
    private String name;
    private String typeName;
    /**
     * Coordinates sent with every query; taken from the tip_bean extra at start and replaced when
     * the location screen returns 6003.
     */
    private String lat,lng;
    private PopupWindow popupWindow;
    private PopupWindow pricePopupWindow;

    private List<CompanyEntity> companyList = new ArrayList<>();
    /**
     * Start index sent with each query. A fresh search resets it to 0, and each non-empty page
     * adds limit, giving 0, 20, 40 and so on.
     */
    private int offset;
    /**
     * Page size. A first page shorter than this disables load-more.
     */
    private int limit = 20;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * True while the pending query is a load-more request. companyResult reads it to choose
     * between adding a page and rebuilding the list.
     */
    private boolean isNext;
    private UserDataSource dataSource;
    private ProgressDialog progressDialog;
    private TipLocation tip;

    private FirstListAdapter mFirstAdapter;
    private SecondListAdapter mSecondAdapter;
    private ListView firstListView;
    private ListView secondListView;
    /**
     * Stays empty until the first first-level result arrives, which is how initClassilyLayout
     * decides whether to fetch or reuse.
     */
    private ArrayList<ParentTypeEntity> firstArrayList;
    private ArrayList<ParentTypeEntity> secondArrayList;
    private int firstPosition; // 第一个数据的选中的位置
    /**
     * Position 0 of the second list stands for the whole first-level category, so position i
     * matches secondArrayList entry i - 1.
     */
    private int secondPosition; //第二个数据的选中的位置
    private String parentId; //第一类数据的Id
    private String sourceId; //上级传值的子类数据的Id
    private String childId; //第二类的数据的Id
    private String valueType; //子类的typeValue
    private String parentName; //父类的典数据


    /**
     * Registers for company results before initData, because initData ends by issuing the first
     * query through showList.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_organ_layout);
        ButterKnife.bind(this);
        dataSource = UserDataSource.getInstance();
        progressDialog = new ProgressDialog(this);
        dataSource.setCompanyResult(this);
        firstArrayList = new ArrayList<>();
        secondArrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initData();
        // Down arrow on the category label; it becomes an up arrow while the popup is open and is
        // restored in onDismiss.
        setRight(R.mipmap.botton_triangle, tvTypeText);
    }

    /**
     * Reads the caller's category ids, list positions, location and keyword, then runs the first
     * search. Without a tip_bean, lat and lng stay null and the location and keyword labels keep
     * their layout defaults.
     */
    private void initData() {
        Intent intent = getIntent();
        parentId = intent.getStringExtra("parent_id");
        childId = intent.getStringExtra("child_id");
        typeName = intent.getStringExtra("type_name");
        valueType = intent.getStringExtra("type_value");
        sourceId = intent.getStringExtra("source_id");
        firstPosition = intent.getIntExtra("firstPosition", 0);
        secondPosition = intent.getIntExtra("secondPosition", 0);
        tip = intent.getParcelableExtra("tip_bean");
        // parentName starts as the passed type name; byParentResult replaces it once parentId is
        // found among the first-level items.
        parentName = typeName;
        name = intent.getStringExtra("engineName");
        if (tip != null) {
            this.lat = tip.getLat();
            this.lng = tip.getLng();
            tvLocateText.setText(tip.getAoiName());
            // The keyword is applied only when a location was passed; with no keyword the hint is
            // shown instead.
            if (StringUtil.isEmpty(name)) {
                setHintSearch();
            }else {
                tvSearch.setText(name);
            }
        }
        if (!StringUtil.isEmpty(typeName)) {
            tvTypeText.setText(typeName);
        }
        showList(false);

    }

    private void setHintSearch(){
        // The text must be cleared too, because showList reads the keyword straight from tvSearch.
        tvSearch.setHint(R.string.please_write_keywords);
        tvSearch.setText("");
    }


    @OnClick({R.id.tv_locate_text, R.id.frame_left_back, R.id.tv_type_text,
            R.id.tv_search_organ_title, R.id.liner_distance, R.id.liner_discounts, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        // The location and search screens both use request code 1; onActivityResult tells them
        // apart by result code, 6003 for location and 6004 for keyword.
        switch (view.getId()) {
            case R.id.frame_left_back:
                // Hands the current location back so the caller sees a location changed here;
                // onBackPressed does the same.
                setResult(6005, new Intent().putExtra("tip_bean", tip));
                finish();
                break;
            case R.id.tv_type_text:  //分类点击
                setRight(R.mipmap.triangle_black_up, tvTypeText);
                showPopuWindow();
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_locate_text: //定位
                startActivityForResult(new Intent(this, SpecificLocationTypeActivity.class).putExtra("tip_bean", tip), 1);
                break;
            case R.id.tv_search_organ_title: //搜索
                startActivityForResult(new Intent(this, SearchEngineActivity.class).putExtra("engineName", name), 1);
                break;
            case R.id.tv_no_net_refresh:  //网络刷新
                // Reruns a fresh search from offset 0, and shows the no-network view again if
                // still offline.
                showList(false);
                break;
            case R.id.liner_distance://距离
                showList(false);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new popup on each open, because onDismiss drops the reference. A background
     * drawable together with the focusable and outside-touchable flags lets a tap outside close
     * it, which triggers onDismiss.
     */
    private void showPopuWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_classify_layout, null);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        popupWindow.setOutsideTouchable(true);

        firstListView = view.findViewById(R.id.classify_first_list);
        secondListView = view.findViewById(R.id.classify_second_list);
        mFirstAdapter = new FirstListAdapter(this);
        mSecondAdapter = new SecondListAdapter(this);
        firstListView.setAdapter(mFirstAdapter);
        secondListView.setAdapter(mSecondAdapter);
        initClassilyLayout();
        // Scrolls both lists to the remembered selections so a reopened popup shows the current
        // filter.
        firstListView.smoothScrollToPosition(firstPosition);
        secondListView.smoothScrollToPosition(secondPosition);
        // Anchored below the title bar, with the frame overlay behind it dimming the list.
        popupWindow.showAsDropDown(relativeLayout);
    }

    // 填充数据
    private void initClassilyLayout() {
        // Re-registers for category results on each open so that byParentResult fills this popup's
        // adapters. If the first-level list is already cached, both cached lists are shown at
        // once; otherwise it fetches with an empty parent id, and byParentResult asks for the
        // second level on its own.
        dataSource.setResultParent(this);
        if (firstArrayList.size() == 0) {
            dataSource.getByParent("", "courseClassifyOne");
        } else {
            mFirstAdapter.setData(firstArrayList);
            mFirstAdapter.setCurrentPos(firstPosition);
            mFirstAdapter.notifyDataSetChanged();
            mSecondAdapter.setData(secondArrayList);
            mSecondAdapter.setCurrentPos(secondPosition);
            mSecondAdapter.notifyDataSetChanged();
        }

        // A first-level tap only records the choice, resets the second-level selection to row 0
        // and requests that item's children; no search runs until a second-level row is tapped.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 请求第二类数据
                mFirstAdapter.setCurrentPos(position);
                firstPosition = position;
                mFirstAdapter.notifyDataSetChanged();
                secondPosition = 0;

                parentId = firstArrayList.get(position).getId();
                dataSource.getByParent(parentId, "courseClassifyTwo");
                parentName = firstArrayList.get(position).getName();

            }
        });

        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Defaults to the selected first-level item's value, which row 0 keeps.
                valueType = firstArrayList.get(firstPosition).getValue();
                if (position == 0) {
                    // Row 0 means the whole first-level category: both ids are cleared and the
                    // label shows the first-level name.
                    childId ="";
                    parentId = "";
                    tvTypeText.setText(parentName);
                } else {
                    // Other rows map to entry position - 1 because of the extra row 0, e.g. row 3
                    // uses secondArrayList entry 2.
                    childId = secondArrayList.get(position - 1).getId();
                    valueType = secondArrayList.get(position - 1).getValue();
                    tvTypeText.setText(secondArrayList.get(position - 1).getName());
                }

                // Drops the old keyword so a category pick isn't narrowed by an earlier search
                // text.
                setHintSearch();
                showList(false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Stored so a reopened popup highlights this row.
                secondPosition = position;
            }
        });
    }


    @Override
    public void companyResult(List<CompanyEntity> companyEntities) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (companyEntities != null) {
            // Only the latest page is kept here; adapter.setList receives just that page on
            // load-more.
            list = companyEntities;
            int pageSize = list.size();
            if (isNext) {
                if (pageSize == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                } else {
                    adapter.setList(list);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                if (pageSize == 0) {//暂无数据
                    setNoDate(true);
                    return;
                }
                setNoDate(false);
                adapter = new RecommendAdapter(this, list);
                adapter.setOnItemClickListener(itemClick);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
                recyclerView.setAdapter(mAutoLoadMoreAdapter);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                // A short first page, such as 12 items against a limit of 20, means there is
                // nothing more to load.
                if (list.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
            // Advances by the page size, not by the count received, e.g. from 20 to 40 after the
            // second page.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
            // The popup can still be open when results arrive, so it is closed here.
            if (popupWindow!= null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        }

    }

    /**
     * Switches between the result list and the no-course view; exactly one of the two is visible.
     */
    private void setNoDate(boolean isShow) {
        if (isShow) {
            recyclerView.setVisibility(View.GONE);
            llNoCourse.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoCourse.setVisibility(View.GONE);
        }
    }


    @Override
    public void companyError(Throwable error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (mAutoLoadMoreAdapter == null) {
            return;
        }
        mAutoLoadMoreAdapter.showLoadError();
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> parentTypeEntities) {
        if (parentTypeEntities.size() == 0) {
            return;
        }
        if (StringUtil.isEmpty(parentTypeEntities.get(0).getParentId())) {
            firstArrayList = (ArrayList<ParentTypeEntity>) parentTypeEntities;
            // With no parent_id extra, the incoming sourceId is matched against first-level ids
            // instead.
            if (parentId == null) {
                if (sourceId != null && sourceId.length() > 0) {
                    for (int i = 0; i < firstArrayList.size(); i++) {
                        if (sourceId.equals(firstArrayList.get(i).getId())) {
                            firstPosition = i;
                            break;
                        }

                    }
                }
            } else if (parentId.length() > 0) {
                for (int i = 0; i < firstArrayList.size(); i++) {
                    if (parentId.equals(firstArrayList.get(i).getId())) {
                        firstPosition = i;
                        // The matching first-level name replaces parentName so row 0 labels the
                        // filter correctly.
                        parentName = parentTypeEntities.get(firstPosition).getName();
                        break;
                    }
                }
            }
            mFirstAdapter.setData(firstArrayList);
            mFirstAdapter.setCurrentPos(firstPosition);
            mFirstAdapter.notifyDataSetChanged();
            // Asks for the selected item's children so both lists fill on the first open.
            dataSource.getByParent(firstArrayList.get(firstPosition).getId(), "courseClassifyTwo");

        } else {
            secondArrayList = (ArrayList<ParentTypeEntity>) parentTypeEntities;
            // A matching sourceId maps to row i + 1 because of the extra row 0.
            if (parentId != null && sourceId != null && sourceId.length() > 0) {
                for (int i = 0; i < secondArrayList.size(); i++) {
                    if (sourceId.equals(secondArrayList.get(i).getId())) {
                        secondPosition = i + 1;
                    }
                }
            }
            mSecondAdapter.setData(secondArrayList);
            mSecondAdapter.setCurrentPos(secondPosition);
            mSecondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void byParentResultError(Throwable error) {
        // Only TException messages are shown to the user; other errors leave the popup as it is.
        if (error instanceof TException) {
            ToastUtil.show(this, ((TException) error).getMessage());
        }
    }

    private void setRight(int ResId, TextView tv) {
        // Bounds are set to the drawable's size because setCompoundDrawables draws nothing without
        // bounds.
        Drawable drawable = getResources().getDrawable(ResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onDismiss() {
        setRight(R.mipmap.botton_triangle, tvTypeText);
        frameLayout.setVisibility(View.GONE);
        districtCode =null;
        landmark = null;
        popupWindow = null;
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void setOnLoadListener() {
        // Retry and load-more both request the page at the current offset. Offset only advances on
        // success, so a retry fetches the same page again.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                showList(true);
            }

            @Override
            public void onLoadMore() {
                showList(true);
            }
        });
    }

    /**
     * Latest page of results; see companyResult.
     */
    private List<CompanyEntity> list = new ArrayList<>();
    OnItemClickListener.ItemClicks itemClick = new OnItemClickListener.ItemClicks() {
        @Override
        public void onItemClick(String companyId, String companyName) {
            // The detail screen gets the location saved in shared preferences, not the one chosen
            // on this screen.
            TipLocation tipLocation = new TipLocation();
            tipLocation.setLng(SPUtils.getSp(SearchOrganActivity.this, "sp_location_lng"));
            tipLocation.setLat(SPUtils.getSp(SearchOrganActivity.this, "sp_location_lat"));
            tipLocation.setAoiName(SPUtils.getSp(SearchOrganActivity.this, "sp_location_address"));
            startActivity(new Intent(SearchOrganActivity.this, OrganInfoActivity.class)
                    .putExtra("companyID", companyId).putExtra("tip_bean",tipLocation));
        }
    };

    //查询机构，搜索中的所有查询请调此方法
    private void showList(boolean isNext) {
        // The keyword is read from the label on every call, so clearing the label removes the
        // keyword filter. Load-more skips the network check and the progress dialog. A fresh
        // search while offline only shows the no-network view and leaves offset and isNext
        // unchanged.
        String searchText = tvSearch.getText().toString();
        if (isNext) {//上拉
            this.isNext = true;
        } else {
            if(!NetUtils.isNetworkAvailable(this)){
                llNotNet.setVisibility(View.VISIBLE);
                return;
            }
            // Restarts paging for a new search.
            companyList = new ArrayList<>();
            offset = 0;
            this.isNext = false;
            llNotNet.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressDialog.show();
        }

        //按大类或小类的typeValue查询
        if (StringUtil.isEmpty(parentId)) {
            // With no parentId, valueType is sent as the fifth argument; otherwise it goes in the
            // sixth. The other arguments are the same in both calls.
            dataSource.queryCompanyList(lng, lat, searchText, "", valueType, "", landmark, "",districtCode,offset, limit);
        } else {
            dataSource.queryCompanyList(lng, lat, searchText, "", "", valueType, landmark, "",districtCode,offset, limit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            switch (resultCode) {
                case 6003:
                    if (data == null) {
                        return;
                    }
                    TipLocation tipBean = data.getParcelableExtra("tip_bean");
                    if(tipBean!=null) {
                        this.lat =tipBean.getLat();
                        this.lng= tipBean.getLng();
                        tvLocateText.setText(tipBean.getAoiName());
                        tip =tipBean;
                    }
                    // Read even without a tip_bean, so these may become null and clear earlier
                    // filters.
                    landmark = data.getStringExtra("engine");
                    districtCode = data.getStringExtra("engineCitys");
                    showList(false);
                    break;
                case 6004:
                    if (data == null) {
                        return;
                    }
                    name = data.getStringExtra("engineName");
                    tvSearch.setText(name);
                    showList(false);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(6005, new Intent().putExtra("tip_bean", tip));
        finish();
    }


}

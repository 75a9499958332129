/*
 * Shows a child's result records for one category in a list and offers a side drawer of years and
 * months to jump through them. The ChildDataSource singleton does the loading: this activity
 * registers itself as its result callback in onCreate and removes itself in onDestroy, and every
 * load (first open, pull-to-refresh, return from the edit screen) reports back through
 * onResultPicNext or onResultPicError. A successful result fills the record list and rebuilds the
 * year/month groups from the result's date map. Picking a month scrolls the list to the first
 * record with that year and month, and scrolling the drawer updates a year label from the group at
 * its top.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildResultAndTimeEntity;
import com.zk.organ.trunk.entity.ChildResultEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.GradeTimeEntity;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ChooseDateAdapter;
import com.zk.organ.ui.adapte.ResultDetailsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ResultDetailsActivity extends BaseActivity implements ChildResultInterface.ResultPicResultInterface {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.titleInfo) TextView titleInfo;
    @BindView(R.id.iv_choose) ImageView ivChoose;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.date_recycler) ExpandableListView expandableListView;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.linear_no_content) LinearLayout linearNoContent;
    @BindView(R.id.fragment) LinearLayout fragment;

    // 显示年份的TextView
    @BindView(R.id.tv_indicatorGroup) TextView indicatorGroup;

    int indicatorGroupHeight; // 指示图的高

    private LinearLayoutManager mLayoutManager;
    private ResultDetailsAdapter detailsAdapter;
    private ChooseDateAdapter chooseDateAdapter;
    private ChildEntity childEntity;
    private String childrenId, harvestType, classification;
    private ChildDataSource childDataSource;
    private ResultPhotoEntity resultPhotoEntity;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Null until the first successful load; the month-click handler walks this list to find the
     * record to scroll to.
     */
    private List<ChildResultEntity> childResultEntities;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_details_layout);
        ButterKnife.bind(this);
        childDataSource = ChildDataSource.getInstance();
        // Registration must come before initData, which starts the first request, so the response
        // reaches this activity.
        childDataSource.setResultPicResultInterface(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        // initView runs before initData so that both adapters exist before any result callback
        // tries to fill them.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Refresh repeats the first request with the ids read from the intent in initData.
                childDataSource.getResultPic(childrenId, harvestType, classification);
            }
        });
    }

    private void initData() {
        // The resultPhotoEntity extra must be present: its name becomes the title, and its
        // childrenId, harvestType and value become the three query parameters reused by every
        // reload.
        childEntity = (ChildEntity) getIntent().getSerializableExtra("singleChildEntity");
        resultPhotoEntity = (ResultPhotoEntity) getIntent().getSerializableExtra("resultPhotoEntity");
        String titleName = resultPhotoEntity.getName(); childrenId = resultPhotoEntity.getChildrenId();
        harvestType = resultPhotoEntity.getHarvestType(); classification = resultPhotoEntity.getValue();
        titleInfo.setText(titleName);
        childDataSource.getResultPic(childrenId, harvestType, classification);
    }

    private void initView() {
        // A transparent scrim leaves the record list fully visible behind the open drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT); // 不要阴影

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(mLayoutManager);
        detailsAdapter = new ResultDetailsAdapter(this);
        recycler.setAdapter(detailsAdapter);
        detailsAdapter.setOnItemClickListener(new ResultDetailsAdapter.OnItemClickListener() {
            @Override public void OnEditClick(ChildResultEntity childResultEntity) {
                // Request code 20530 pairs with onActivityResult, which reloads only when the edit
                // screen answers 20531.
                startActivityForResult(new Intent(ResultDetailsActivity.this, EditChildResultActivity.class)
                        .putExtra("resultEntity", (Parcelable) childResultEntity).putExtra("singleChildEntity", childEntity), 20530);
            }
            @Override public void OnImageClick(int position, List<FileCloudEntity> lists, String remark) {
                // imageUrls is rebuilt from the clicked record's files on every click, replacing
                // any earlier click's list.
                imageUrls.clear(); for (int i = 0; i < lists.size(); i++) {imageUrls.add(lists.get(i).getFileUrl());}
                Intent intent = new Intent(ResultDetailsActivity.this, PhotoVideoViewActivity.class);
                // The file list is passed on whole under "Entity", and the cast requires it to be
                // an ArrayList at runtime.
                intent.putParcelableArrayListExtra("Entity", (ArrayList) lists);
                intent.putExtra("click_position", position); intent.putExtra("remark", remark);
                startActivity(intent);
            }
        });

        chooseDateAdapter = new ChooseDateAdapter(this);
        expandableListView.setAdapter(chooseDateAdapter);
        expandableListView.setOnScrollListener(expandListener);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a group header cannot be collapsed; groups
                // stay as initTime expanded them.
                ToastUtil.show(ResultDetailsActivity.this, "Group点击"); return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The loop stops at the first record whose harvest year and month both match, so
                // the earliest such record in list order is chosen; if none matches nothing
                // scrolls, but the drawer still closes.
                final GradeTimeEntity timeEntity = chooseDateAdapter.getList().get(groupPosition);
                GradeTimeEntity.GradeTimeMonth month = timeEntity.getMathList().get(childPosition);
                for (int i = 0; i < childResultEntities.size(); i++) {
                    String harvestDate = childResultEntities.get(i).getHarvestDate();
                    String chinaMonth = StringUtil.getChinaMonth(harvestDate);
                    String chinaYear = StringUtil.getChinaYear(harvestDate);
                    if (chinaYear.equals(timeEntity.getYear()) && chinaMonth.equals(month.getMath())) {
                        setRollTop(i); break;
                    }
                }
                drawerLayout.closeDrawer(fragment); return true;
            }
        });
    }

    // 滚动到指定位置
    public void setRollTop(int n) {
        // Three cases: a target at or above the first visible row, or below the last, is brought
        // into view with scrollToPosition; a target already on screen is scrolled up by its own
        // top offset. Example: rows 3 to 8 visible and n = 5, so child index 2 is measured and the
        // list scrolls by its top, putting row 5 at the top edge.
        int firstItem = mLayoutManager.findFirstVisibleItemPosition(); // 第一个可见位置
        int lastItem = mLayoutManager.findLastVisibleItemPosition(); // 最后一个可见位置
        if (n <= firstItem) { // 滚动到指定位置
            recycler.scrollToPosition(n);
        } else if (n <= lastItem) { // n在显示区域
            int top = recycler.getChildAt(n - firstItem).getTop(); // 获取n距离顶部的距离
            recycler.scrollBy(0, top); // 直接滑动n距离顶部的位置
        } else {
            // n在显示区域之后，直接滚动
            recycler.scrollToPosition(n);
        }
    }

    /**
     * Keeps the year label in step with the drawer's scroll; no work is done on scroll state
     * changes.
     */
    AbsListView.OnScrollListener expandListener = new AbsListView.OnScrollListener() {
        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * 根据第一个可见项所在的组，显示对应的年份
         */
        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
            if (null == chooseDateAdapter) return;
            List<GradeTimeEntity> list = chooseDateAdapter.getList();
            if (null == list) return;
            ExpandableListView listView = (ExpandableListView) view;
            // The flat position under the top-left pixel decides the year; INVALID_POSITION, as on
            // an empty list, leaves the label unchanged.
            int firstPos = view.pointToPosition(0, 0);
            if (AdapterView.INVALID_POSITION == firstPos) {
                return;
            }
            // The flat position is converted to a packed group/child position so that a month row
            // shows its parent group's year as well.
            long firstPosInfo = listView.getExpandableListPosition(firstPos);
            int group_pos = ExpandableListView.getPackedPositionGroup(firstPosInfo);
            Timber.i("===groupPos==" + group_pos);

            GradeTimeEntity group = list.get(group_pos);
            // The group's year key is shown with the suffix 年 appended.
            indicatorGroup.setText(group.getYear() + "年");
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回键
                finish();
                break;
            case R.id.iv_choose: // 时间选择
                drawerLayout.openDrawer(fragment);
                break;
        }
    }

    /** 返回的结果数据 */
    @Override
    public void onResultPicNext(ChildResultAndTimeEntity childResultAndTimeEntity) {
        // The refresh spinner is stopped on every response, successful or not, and
        // onResultPicError does the same.
        refreshLayout.setRefreshing(false);
        if (null != childResultAndTimeEntity) {
            // The previous list is emptied before the reference is replaced; the adapter was given
            // that same list earlier, so its old rows are emptied too.
            if (null != childResultEntities) {childResultEntities.clear();}
            childResultEntities = childResultAndTimeEntity.getList();
            // An empty result hides the date chooser and shows the no-content view, returning
            // before the adapter or drawer is updated.
            if (null != childResultEntities && childResultEntities.size() == 0) {
                ivChoose.setVisibility(View.GONE); linearNoContent.setVisibility(View.VISIBLE); return;
            }
            ivChoose.setVisibility(View.VISIBLE); linearNoContent.setVisibility(View.GONE);
            detailsAdapter.setResultImages(childResultEntities); detailsAdapter.notifyDataSetChanged();
            initTime(childResultAndTimeEntity);
        }
    }

    private void initTime(ChildResultAndTimeEntity childResultAndTimeEntity) {
        // One group is built per map key, in the map's iteration order, with one month entry per
        // array element; for example a key mapped to a two-element array becomes one year group
        // with two months.
        Map<String, String[]> dates = childResultAndTimeEntity.getDates(); Set<String> keySet = dates.keySet();
        List<GradeTimeEntity> gradeTimeEntities = new ArrayList<>();
        for (String key : keySet) {
            String[] months = dates.get(key); // 月份数组
            List<GradeTimeEntity.GradeTimeMonth> gradeTimeMonths = new ArrayList<>();
            GradeTimeEntity gradeTimeEntity = new GradeTimeEntity(); // 年
            gradeTimeEntity.setYear(key);
            for (int i = 0; i < months.length; i++) {
                String math = months[i];
                GradeTimeEntity.GradeTimeMonth gradeTimeMonth = new GradeTimeEntity.GradeTimeMonth();
                gradeTimeMonth.setMath(math);
                gradeTimeMonths.add(gradeTimeMonth); // 月份
            }
            gradeTimeEntity.setMathList(gradeTimeMonths);
            gradeTimeEntities.add(gradeTimeEntity); // 总时间集合
        }

        chooseDateAdapter.setList(gradeTimeEntities);
        chooseDateAdapter.notifyDataSetChanged();
        // Every group is expanded after loading, since the group click handler blocks expanding by
        // tap.
        for (int i = 0; i < chooseDateAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i); // 默认展开
        }
    }

    @Override
    public void onResultPicError(Throwable throwable) {
        refreshLayout.setRefreshing(false);
        // Only TException messages are shown to the user; any other failure just stops the
        // spinner.
        if (throwable instanceof TException) {
            TException tException = (TException) throwable;
            ToastUtil.show(this, tException.getMessage());
        }
    }

    @Override protected void onDestroy() {
        // Unregistering stops the singleton data source from holding this destroyed activity or
        // calling back into it.
        childDataSource.setResultPicResultInterface(null);
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the edit screen with result code 20531 triggers a reload with the
        // original query parameters.
        if ((requestCode == 20530) && resultCode == 20531) {
            childDataSource.getResultPic(childrenId, harvestType, classification);
        }
    }
}

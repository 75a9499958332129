/*
 * Shows the signed-in user's collected courses as a paged list, lets the user tick entries and
 * remove them, and opens a course page when an entry is tapped. Loading goes through the shared
 * UserDataSource: initData or showData asks for a page at offset and limit. The reply arrives in
 * courseCollectionInfo, which either replaces the list (isNext false) or appends to it (isNext
 * true), then advances offset. Delete outcomes arrive in onNext or onError, which share the isLoad
 * flag with the delete click so that a second request is blocked while one is pending. After a
 * removal, made here or reported back by the course page, the list is reloaded from the first page
 * when fewer than minCount entries remain and more pages may exist.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseCollectionEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MyCollectAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程库
 */
public class MyCollectActivity extends BaseActivity implements ResultInterface.CourseCollectionPresent,ResultInterface.ResultInfo {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.txt_collect_edit)
    TextView txtCollectEdit;//编辑状态
    @BindView(R.id.recycler_collect)
    RecyclerView recyclerCollect;//数据列表
    @BindView(R.id.btn_collect_delete)
    Button btnCollectDelete;//删除
    @BindView(R.id.linear_collect_list)
    LinearLayout linearCollectList;//加载数据的页面
    @BindView(R.id.txt_collect_load)
    TextView txtCollectLoad;//正在加载
    @BindView(R.id.linear_no_collect)
    LinearLayout linearNoCollect;//还没有收藏
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;//刷新
    private MyCollectAdapter adapter;
    private String userID;
    private UserDataSource dataSource;
    private boolean editStatus;//编辑状态 默认是false未编辑
    private List<CourseCollectionEntity> list;
    /**
     * Start index of the next page to request. It grows by limit after each page that arrives,
     * drops by one after a successful delete, and returns to 0 when loadNewData reloads.
     */
    private int offset;
    private int limit = 20;
    /**
     * True from the moment a delete request is sent until onNext or onError runs, so the delete
     * button cannot start a second request meanwhile.
     */
    private boolean isLoad;
    private ProgressDialog progressDialog;
    /**
     * Tells courseCollectionInfo whether the incoming page is appended (set by showData) or
     * replaces the list (the initial false, or reset by loadNewData).
     */
    private boolean isNext;
    /**
     * Entries sent in the last delete request; onNext removes exactly these from the adapter.
     */
    private List<CourseCollectionEntity> listCheckedCourse;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * Threshold for loadNewData: a list shorter than this after a removal is reloaded from the
     * first page.
     */
    private   int  minCount=10;
    /**
     * Set once a page shorter than limit arrives. After that, removals only check whether the list
     * is empty instead of reloading.
     */
    private  boolean noMore=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collect_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.my_collect);
        dataSource = UserDataSource.getInstance();
        // Both callbacks are needed: list pages come back through the collection result, and
        // delete outcomes come back through the result info.
        dataSource.setCourseCollectionResult(this);
        dataSource.setResult(this);
        progressDialog = new ProgressDialog(this);
        // courseCollectionInfo uses adapter and mAutoLoadMoreAdapter, which initEvent creates, so
        // initEvent must run before the first request.
        initEvent();//初始化数据
        initData();
    }

    private void initData() {
        // Without a network only the no-network panel is shown, and its refresh button calls this
        // method again. With a network, every other panel is hidden and the loading text stays
        // visible until a reply arrives.
        if (NetUtils.isNetworkAvailable(this)) {
            userID = SPUtils.getSp(this, "UserID");
            txtCollectEdit.setVisibility(View.GONE);
            linearCollectList.setVisibility(View.GONE);
            linearNoCollect.setVisibility(View.GONE);
            txtCollectLoad.setVisibility(View.VISIBLE);
            notNet.setVisibility(View.GONE);
            dataSource.getCourseCollectionList(userID, offset, limit);
        } else {
            notNet.setVisibility(View.VISIBLE);
        }


    }


    @OnClick({R.id.btn_collect_delete, R.id.frame_left_back, R.id.txt_collect_edit, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;

            case R.id.tv_no_net_refresh://刷新

                initData();

                break;
            case R.id.txt_collect_edit://编辑
                // Entering edit mode shows the delete button and starts a fresh checked record.
                // Leaving it clears every ticked state, so the next edit starts with nothing
                // selected.
                editStatus = !editStatus;
                if (editStatus) {
                    btnCollectDelete.setVisibility(View.VISIBLE);
                    txtCollectEdit.setText(R.string.finish);
                    adapter.initListCheckedCourse();
                    adapter.setEditStatus(editStatus);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                } else {//完成
                    btnCollectDelete.setVisibility(View.GONE);
                    txtCollectEdit.setText(R.string.edit);

                    adapter.resetCheckedStatus();
                    adapter.clearListCheckedCourse();//清空记录的listCheckedCourse数据
                    adapter.setEditStatus(editStatus);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.btn_collect_delete:
               // Both guards drop the click silently: there is no network, or a delete is still
               // pending.
               if(!isNet()){
                   return;
               }
                if(isLoad){
                    return;
                }
                deleteCollectCourse();
                break;
        }
    }

    private void deleteCollectCourse() {
        // Collects the ticked entries in adapter order; when none are ticked, no request is sent
        // and no dialog appears.
        listCheckedCourse = new ArrayList<>();//记录点击的课程
        list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckedStatus()) {
                listCheckedCourse.add(list.get(i));
            }
        }
        // coursesId joins the checked entries' ids with commas in list order, or is null when
        // nothing is checked.
        String coursesId = null;
        for (CourseCollectionEntity entity : listCheckedCourse) {
            coursesId = coursesId == null ? entity.getCourseId() : coursesId + "," + entity.getCourseId();
        }
        // Example: with the entries for course ids 12 and 15 ticked, coursesId is "12,15" and one
        // request removes both.
        if (coursesId != null) {
            // isLoad is cleared and the dialog closed in onNext or onError.
            isLoad = true;
            progressDialog.show();
            // Registered again: a course page opened from this list takes the shared result slot.
            dataSource.setResult(this);
            dataSource.removeCourseCollection(userID, coursesId);

        }


    }


    @Override
    public void courseCollectionInfo(List<CourseCollectionEntity> list) {
        txtCollectLoad.setVisibility(View.GONE);
        notNet.setVisibility(View.GONE);
        // A null list is ignored: offset stays unchanged and no list view is shown.
        if (list != null) {
            this.list = list;
            if (isNext) {//展示更多,除非失败了，否组为0
                linearCollectList.setVisibility(View.VISIBLE);
                txtCollectEdit.setVisibility(View.VISIBLE);
                // On a later page, an empty reply ends paging without advancing offset;
                // isShowNoDataView switches to the empty panel only if the adapter holds nothing.
                if(list.size()==0){
                    mAutoLoadMoreAdapter.showLoadComplete();
                    isShowNoDataView();
                    return;
                }
                // A short page, for example 13 entries when limit is 20, marks the end but is
                // still appended.
                if(list.size()<limit){
                    noMore=true;
                }
                adapter.addList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {//刚进来的
                // First page: when it is empty, only the "no collection" panel is shown and the
                // load listener is never installed.
                if(list.size()==0){
                    linearNoCollect.setVisibility(View.VISIBLE);
                    linearCollectList.setVisibility(View.GONE);
                    txtCollectEdit.setVisibility(View.GONE);
                     return  ;
                }
                linearNoCollect.setVisibility(View.GONE);
                linearCollectList.setVisibility(View.VISIBLE);
                txtCollectEdit.setVisibility(View.VISIBLE);
                adapter.setList(list);
                mAutoLoadMoreAdapter.notifyDataSetChanged();

                // A first page shorter than limit disables the load-more footer right away, though
                // the listener is still set below.
                if(list.size()<limit){
                    noMore=true;
                    mAutoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }

            // Example: after a first page of 20, offset becomes 20, so the next request starts at
            // entry 20.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void courseCollectionInfoError(Throwable throwable) {
        txtCollectLoad.setVisibility(View.GONE);
        // Any load failure shows the no-network panel with its refresh button; only a TException
        // also shows its message.
        notNet.setVisibility(View.VISIBLE);
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    private void initEvent() {
        adapter = new MyCollectAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);//一定要创建
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置RecyclerView 布局排列方式
        recyclerCollect.setLayoutManager(manager);
        // The RecyclerView gets the wrapping AutoLoadMoreAdapter, so changes are notified on the
        // wrapper. The inner adapter is handed the wrapper through setAdapter.
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
        adapter.setAdapter(mAutoLoadMoreAdapter);
        recyclerCollect.setAdapter(mAutoLoadMoreAdapter);

        adapter.setOnCollectionItemClick(new MyCollectAdapter.OnCollectionItemClickListener() {
            @Override
            public void onCollectionItemClick(int position, List<CourseCollectionEntity> list, boolean editStatus) {
                // In edit mode a tap flips the entry's ticked state. Otherwise a type 0 course
                // opens CourseInfoActivity with request code 20501 and passes the position so that
                // onActivityResult can remove that row; any other type opens OnLineDetailActivity
                // without expecting a result.
                CourseCollectionEntity entity = list.get(position);
                if (editStatus) {//编辑模式
                    if (entity.getCheckedStatus()) {
                        entity.setCheckedStatus(false);
                    } else {
                        entity.setCheckedStatus(true);
                    }
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                } else {//浏览模式
                    if(entity.getCourseType()==0)
                    {
                        Intent intent = new Intent(MyCollectActivity.this, CourseInfoActivity.class);
                        intent.putExtra("courseID", entity.getCourseId());
                        intent.putExtra("click_position", position);
                        MyCollectActivity.this.startActivityForResult(intent, 20501);
                    }else {
                        MyCollectActivity.this.startActivity(new Intent(MyCollectActivity.this , OnLineDetailActivity.class)
                        .putExtra("Id",entity.getCourseId()).putExtra("classType",entity.getClassType()));
                    }

                }
            }
        });

    }

    /**
     * 加载更多数据的监听
     */
    private void setOnLoadListener() {
        // Retry and load-more both request the next page at the current offset in append mode.
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                showData();
            }

            @Override
            public void onLoadMore() {
                showData();
            }
        });
    }

    private void showData() {
        isNext = true;
        dataSource.getCourseCollectionList(userID, offset, limit);
    }
    @Override
    public void onNext(boolean status) {
        // isLoad and the dialog are cleared whatever the status; a false status leaves the list
        // and the ticks unchanged.
        isLoad = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        if(status){
            adapter.changeData(listCheckedCourse);
            mAutoLoadMoreAdapter.notifyDataSetChanged();
            btnCollectDelete.setClickable(true);
            // Lowers offset by one after removing the ticked rows, so later page requests start
            // one position earlier.
            offset--;
            listCheckedCourse.clear();
            // With no more pages, this only checks whether the list is now empty; otherwise the
            // list may be reloaded from the first page.
            if(noMore){
                isShowNoDataView();
            }else {
                loadNewData();
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoad = false;
        ToastUtil.show(this, "删除失败,请稍后重试");
    }

/**
 * 课程详情页取消收藏后，从列表中移除对应的课程
 *
 * @param requestCode
 * @param resultCode
 * @param data
 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the course page opened with 20501 returns 20502 with
        // collectionStatusChanged true and collection "N". click_position falls back to -1 when
        // the extra is absent.
        if (requestCode ==20501 && resultCode == 20502) {
            if (data != null) {
                boolean collectionStatusChanged = data.getBooleanExtra("collectionStatusChanged", false);
                String collection = data.getStringExtra("collection");
                int click_position = data.getIntExtra("click_position", -1);
                if (collectionStatusChanged && "N".equals(collection)) {//最关键
                    adapter.deleteData(click_position);
                    adapter.notifyDataSetChanged();
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                    if(noMore)
                    {
                        isShowNoDataView();
                    }else {
                        loadNewData();
                    }

                }
            }
        }
    }

    /**
     * Only when the adapter holds no entries does this switch to the empty panel and hide the
     * title action, the edit text and the delete button; otherwise nothing changes.
     */
    private void isShowNoDataView() {
       if(null==adapter){
           return;
       }
         if(adapter.getList().size()<=0){
             linearNoCollect.setVisibility(View.VISIBLE);
             tvNext.setVisibility(View.GONE);
             linearCollectList.setVisibility(View.GONE);
             txtCollectEdit.setVisibility(View.GONE);
             btnCollectDelete.setVisibility(View.GONE);
         }
    }

    private void loadNewData() {
        if(null==adapter){
            return ;
        }
        // Example: with minCount 10, a list cut to 9 sets offset to 0 and isNext to false, so the
        // reply replaces the whole list with a fresh first page. A list of 10 or more is left as
        // it is.
        if(adapter.getList().size()<minCount){//少于最小数量时从第一页重新加载
            offset=0;
            isNext=false;
            dataSource.getCourseCollectionList(userID,offset,limit);
        }

    }


}

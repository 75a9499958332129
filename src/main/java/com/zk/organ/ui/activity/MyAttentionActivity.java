/*
 * Shows the signed-in user's followed companies as a paged list, lets the user open one or delete
 * a checked one, and keeps the list and paging offset consistent afterwards. The list is requested
 * from the UserDataSource singleton, and its results come back through focusInfo or
 * focusInfoError; deletion results come back through onNext or onError. The first page replaces
 * the adapter's data and installs the load-more listener, and later pages requested by
 * AutoLoadMoreAdapter are appended. offset, noMore and isNext are shared by these callbacks: each
 * delivered page moves offset forward by limit, each deletion moves it back, and a list that
 * shrinks below minCount is reloaded from the start.
 */
package com.zk.organ.ui.activity;

import android.content.Context;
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
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyFocusEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MyAttentionAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注-页面.
 */
public class MyAttentionActivity extends BaseActivity implements ResultInterface.FocusPresent, ResultInterface.ResultInfo {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler_attention)
    RecyclerView recyclerAttention;
    @BindView(R.id.btn_attention_delete)
    Button btnAttentionDelete;
    @BindView(R.id.linear_attention_list)
    LinearLayout linearAttentionList;
    @BindView(R.id.txt_attention_load)
    TextView txtAttentionLoad;
    @BindView(R.id.linear_no_attention)
    LinearLayout linearNoAttention;
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;


    private MyAttentionAdapter adapter;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    private UserDataSource dataSource;
    /**
     * True while the list is in selection mode, where a tap toggles a check mark instead of
     * opening the detail page.
     */
    private boolean editStatus;
    private String userID;
    /**
     * Start index of the next page to request. It grows by limit for each delivered page and
     * shrinks by each deletion so the next window does not skip rows.
     */
    private int offset;
    private int limit = 20;
    /**
     * False for a first-page request, whose result replaces the list, and true for a load-more
     * request, whose result is appended.
     */
    private boolean isNext;
    /**
     * Set once a page returns fewer than limit rows. It decides whether a list shrunk by deletion
     * is reloaded or only checked for emptiness.
     */
    private boolean noMore = false;
    /**
     * Set while a removal request is in flight so the delete button ignores further taps until
     * onNext or onError clears it.
     */
    private boolean isLoad;
    private List<CompanyFocusEntity> list;
    /**
     * Entries that were checked when the current deletion was sent; onNext removes them from the
     * adapter and subtracts their count from offset.
     */
    private List<CompanyFocusEntity> listCheckedOrgan;
    private Context mContext;
    private ProgressDialog progressDialog;
    private int minCount = 10;//最少展示条数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_attention_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.my_attention);
        mContext = this;
        dataSource = UserDataSource.getInstance();
        // The cast picks which result interface the data source reports to. List results are wired
        // here, and the delete flow registers the ResultInfo side just before each removal
        // request.
        dataSource.setResult((ResultInterface.FocusPresent) this);
        progressDialog = new ProgressDialog(this);
        initEvent();
        initData();
    }

    /**
     * When offline, only the no-network panel is shown and no request is sent. Otherwise the
     * loading text is shown and the list, empty view and edit button are hidden until focusInfo
     * decides which to reveal; the request uses the current offset, which is 0 on first launch.
     */
    private void initData() {
        if (!NetUtils.isNetworkAvailable(this)) {
            notNet.setVisibility(View.VISIBLE);
            return;
        }
        tvNext.setText(R.string.edit);
        tvNext.setVisibility(View.GONE);
        txtAttentionLoad.setVisibility(View.VISIBLE);
        linearNoAttention.setVisibility(View.GONE);
        linearAttentionList.setVisibility(View.GONE);
        notNet.setVisibility(View.GONE);
        userID = SPUtils.getSp(this, "UserID");
        dataSource.companyFocusList(userID, offset, limit);
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.btn_attention_delete, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                // Each toggle passes the new mode to the inner adapter and refreshes through the
                // wrapping adapter, which owns the rows the RecyclerView shows. Leaving edit mode
                // clears every check so no selection carries into the next session.
                editStatus = !editStatus;
                if (editStatus) {
                    btnAttentionDelete.setVisibility(View.VISIBLE);
                    tvNext.setText(R.string.finish);
                    adapter.initListCheckedOrgan();//初次更新Adapter中选中个数为0
                    adapter.setEditStatus(editStatus);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                } else {
                    btnAttentionDelete.setVisibility(View.GONE);
                    tvNext.setText(R.string.edit);
                    adapter.resetCheckedStatus();//重置选中状态
                    adapter.clearListCheckedOrgan();//清空选中机构
                    adapter.setEditStatus(editStatus);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_attention_delete:
                // Deletion needs a network connection and runs at most one request at a time.
                if (!isNet()) return;
                if (isLoad) return;
                deleteAttentionOrgan();
                break;
            case R.id.tv_no_net_refresh:
                initData();
                break;
        }
    }

    //删除关注的机构
    private void deleteAttentionOrgan() {
        // Collects the checked entries from the adapter's current list and keeps them in
        // listCheckedOrgan for onNext to remove.
        listCheckedOrgan = new ArrayList<>();
        list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckedStatus()) {
                listCheckedOrgan.add(list.get(i));
            }
        }
        String id = null;
        for (CompanyFocusEntity entity : listCheckedOrgan) {
            id = entity.getCompanyId();
        }
        // When nothing is checked, id stays null, so no dialog is shown and no request is sent.
        if (id != null) {
            isLoad = true;
            progressDialog.show();
            dataSource.setResult((ResultInterface.ResultInfo) this);
            dataSource.removeCompanyFocus(userID, id);
        }
    }

    /**
     * Handles a delivered page. A null list is ignored entirely, leaving offset and the loading
     * footer as they were.
     */
    @Override
    public void focusInfo(List<CompanyFocusEntity> organList) {
        txtAttentionLoad.setVisibility(View.GONE);
        notNet.setVisibility(View.GONE);
        if (organList != null) {
            this.list = organList;
            // Load-more page. An empty result marks the footer complete; a short one, for example
            // 7 rows with limit 20, sets noMore so later deletions do not trigger a reload.
            if (isNext) {
                linearAttentionList.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                if (organList.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    //机构已全部加载完成,没有数据时展示空视图
                    isShowNoDataView();
                    return;
                }
                if (organList.size() < limit) {
                    noMore = true;
                }
                adapter.addList(organList);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page. An empty result means the user follows nothing, so only the empty
                // view shows; otherwise the rows replace the list, and a page shorter than limit
                // disables the load-more footer.
                if (organList.size() == 0) {
                    linearNoAttention.setVisibility(View.VISIBLE);
                    linearAttentionList.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                    return;
                }
                linearNoAttention.setVisibility(View.GONE);
                linearAttentionList.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                adapter.setList(organList);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                if (organList.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                    noMore = true;
                }
                // The load-more listener is installed only after a non-empty first page.
                setOnLoadListener();
            }
            // Moves the window forward, for example from 0 to 20 after the first page and from 20
            // to 40 after the second. Empty pages return before this, so offset stays put.
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    /**
     * Any list error hides the loading text and shows the no-network panel with its refresh
     * action; only TException messages are shown as a toast.
     */
    @Override
    public void focusInfoError(Throwable e) {
        txtAttentionLoad.setVisibility(View.GONE);
        notNet.setVisibility(View.VISIBLE);
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * 初始化相关的事件
     */

    private void initEvent() {
        // The RecyclerView gets the AutoLoadMoreAdapter wrapper, and the inner adapter keeps a
        // reference to that wrapper so it can refresh through it.
        adapter = new MyAttentionAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerAttention.setLayoutManager(linearLayoutManager);
        mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
        adapter.setAdapter(mAutoLoadMoreAdapter);
        recyclerAttention.setAdapter(mAutoLoadMoreAdapter);
        adapter.setOnAttentionClickListener(new MyAttentionAdapter.OnAttentionItemClickListener() {
            @Override
            public void onAttentionClick(int position, List<CompanyFocusEntity> list, boolean editStatus) {
                // Walks the whole list so that every row except the tapped one is unchecked, which
                // keeps at most one row checked. In edit mode the tapped row toggles; otherwise it
                // opens the detail page.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        CompanyFocusEntity entity = list.get(i);
                        if (editStatus) {
                            if (entity.getCheckedStatus()) {
                                entity.setCheckedStatus(false);
                            } else {
                                entity.setCheckedStatus(true);
                            }
                        } else {
                            //跳转机构详情
                            TipLocation location = new TipLocation();
                            // The stored location and the tapped position go with the request so
                            // the detail page can send click_position back to onActivityResult.
                            location.setLng(SPUtils.getSp(mContext, "sp_location_lng"));
                            location.setLat(SPUtils.getSp(mContext, "sp_location_lat"));
                            location.setAoiName(SPUtils.getSp(mContext, "sp_location_address"));
                            String companyID = entity.getCompanyId();
                            Intent intent = new Intent(mContext, OrganInfoActivity.class);
                            intent.putExtra("tip_bean", location);
                            intent.putExtra("companyID", companyID);
                            intent.putExtra("click_position",position);
                            MyAttentionActivity.this.startActivityForResult(intent, 20499);
                        }
                    } else {
                        list.get(i).setCheckedStatus(false);
                    }
                }
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            }
        });
    }

    /** * 设置加载listener */

    private void setOnLoadListener() {
        // Both retry and load-more fetch the page at the current offset and append it.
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
        dataSource.companyFocusList(userID, offset, limit);
    }

    /**
     * A failed deletion only closes the dialog and clears isLoad; the checked rows stay checked.
     */
    @Override
    public void onNext(boolean isSuccess) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoad = false;
        if (isSuccess) {
            adapter.changeData(listCheckedOrgan);//先删除数据更新列表
            mAutoLoadMoreAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "删除成功");
            // Keeps paging aligned after a removal: with offset 40 and one row deleted, the next
            // page starts at 39, so the row that moved up is not skipped.
            offset -= listCheckedOrgan.size();
            listCheckedOrgan.clear();
            if (noMore) {
                //没有数据要展示
                isShowNoDataView();
            } else {
                //符合加载条件继续加载
                loadNewData();
            }

        }
    }

    /**
     * Checked rows and offset are left unchanged, so the user can tap delete again.
     */
    @Override
    public void onError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoad = false;
        ToastUtil.show(this, "删除失败,请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the request code sent from a row tap, result code 20500 and non-null data.
        // The row is removed only when the detail page reports that the follow state changed to
        // not followed.
        if (requestCode == 20499 && resultCode == 20500 && data != null) {
            boolean attentionStatusChanged = data.getBooleanExtra("attentionStatusChanged", false);
            boolean isFollow = data.getBooleanExtra("isFollow", false);
            int clickPosition = data.getIntExtra("click_position",-1);
            if (attentionStatusChanged && !isFollow) {
                adapter.deleteData(clickPosition);
                adapter.notifyDataSetChanged();
                mAutoLoadMoreAdapter.notifyDataSetChanged();
                if (noMore) {
                    //没有数据要展示
                    isShowNoDataView();
                } else {
                    //符合加载条件继续加载
                    loadNewData();
                }
            }
        }
    }

    /**
     * 列表为空时显示无数据视图
     */
    private void isShowNoDataView() {
        // Switches to the empty view only when the adapter list is empty; a non-empty list leaves
        // the current views unchanged.
        if(adapter==null)return;
        if (adapter.getList().size() <= 0) {
            //机构列表中已经没有机构没有更多数据可供展示
            linearNoAttention.setVisibility(View.VISIBLE);
            linearAttentionList.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);
            btnAttentionDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 加载新数据
     */
    private void loadNewData(){
        if(adapter==null)return;
        // Reloads from the first page when fewer than minCount rows remain, for example 9 with
        // minCount 10. It resets offset and isNext so focusInfo replaces the list; with 10 or more
        // rows nothing is fetched.
        if(adapter.getList().size()<minCount){
            offset = 0;
            isNext = false;
            dataSource.companyFocusList(userID, offset, limit);
        }

    }
}

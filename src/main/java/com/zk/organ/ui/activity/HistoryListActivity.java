/*
 * Lists the user's browsing history in two tabs, courses and organs, fetched in pages of limit
 * rows by offset, and lets the user select entries and delete them. onStartData resets offset and
 * requests the first page. historyListInfo replaces or appends the rows, installs the load-more
 * listener and advances offset. Later pages come through showPageData, which sets isNext so the
 * results are appended. In edit mode, selected ids collect in selList; delete sends them, and
 * isDelResult removes the matching rows and then either shows the empty view or reloads.
 */
package com.zk.organ.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.HistoryEntity;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.adapte.HistoryCourseListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HistoryListActivity extends BaseActivity implements ResultInterface.HistoryListPresent,
        ResultInterface.RContentPresenter {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.view_history_course)
    View viewHistoryCourse;
    @BindView(R.id.tv_history_organ)
    TextView tvHistoryOrgan;
    @BindView(R.id.view_history_organ)
    View viewHistoryOrgan;
    @BindView(R.id.cb_history_all)
    CheckBox cbHistoryAll;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rll_load)
    RelativeLayout rllLoad;

    private UserDataSource source;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    /**
     * True for the course tab and false for the organ tab; it chooses which source method fetches
     * pages.
     */
    private boolean isCourse;
    private HistoryCourseListAdapter adapter;
    /**
     * Both flags are reset by initStatue whenever a first page is requested or a delete completes.
     */
    private boolean isEdit, isAllCheck;
    /**
     * False for a first page, whose rows replace the list; true for load-more pages, whose rows
     * are appended.
     */
    private boolean isNext;
    /**
     * Holds only the last page received, not the adapter's full list; isDelResult uses it only as
     * a non-null check.
     */
    private List<HistoryEntity> list;
    private String userId;
    /**
     * Grows by limit after each response, so successive requests use offsets 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;
    private List<String> selList = new ArrayList<>();
    /**
     * Set once a page returns fewer than limit rows, meaning the server has no more data; deletes
     * then show the empty view instead of reloading.
     */
    private boolean noMore = false;
    /**
     * After a delete, a row count below this value triggers a first-page reload.
     */
    private int minCount = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_list_layout);
        ButterKnife.bind(this);

        isCourse = true;
        tvNext.setVisibility(View.GONE);
        tvNext.setText(R.string.edit_title);
        titleInfo.setText(R.string.history_title);

        // The id is read from shared preferences and passed unchanged to every history request.
        userId = SPUtils.getSp(this, "UserID");

        source = UserDataSource.getInstance();
        // Registers for list results only; the delete receiver is registered when delete is
        // pressed.
        source.setHistoryListResult(this);

        rllLoad.setVisibility(View.VISIBLE);

        initEvent();
        onStartData(isCourse);
    }

    private void initEvent() {

        // Built with the initial tab flag; historyListInfo updates it through setCourse on later
        // first pages.
        adapter = new HistoryCourseListAdapter(this, isCourse);
        adapter.onCheckClick(checkClick);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The list adapter is wrapped, so every refresh here goes through
        // autoLoadMoreAdapter.notifyDataSetChanged.
        autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
        recyclerView.setAdapter(autoLoadMoreAdapter);
    }

    /**
     * Keeps selList in step with the individual checkboxes, and any single toggle unticks the
     * select-all box.
     */
    HistoryCourseListAdapter.CheckClick checkClick = new HistoryCourseListAdapter.CheckClick() {
        @Override
        public void onClick(String id, boolean ischeck) {
            if (ischeck)
                selList.add(id);
            else {
                selList.remove(id);
            }
            cbHistoryAll.setChecked(false);
        }
    };

    /**
     * Requests the page at the current offset with isNext set, so historyListInfo appends the
     * rows.
     */
    private void showPageData() {

        isNext = true;
        if (isCourse)
            source.historyCourse(userId, offset, limit);
        else
            source.historyOrgan(userId, offset, limit);
    }

    /**
     * Takes one of two paths by isNext. On load-more, an empty page ends loading and shows the
     * empty view if no rows are listed; a short page sets noMore, and rows are appended. On a
     * first page, an empty reply shows llLook and hides the edit button; otherwise the rows
     * replace the list, a short page disables load-more, and the load listener is installed.
     * Example: a first page of 12 rows with limit 20 sets noMore, disables load-more and moves
     * offset to 20.
     */
    @Override
    public void historyListInfo(List<HistoryEntity> listEntity) {
        list = listEntity;

        rllLoad.setVisibility(View.GONE);

        if (listEntity != null) {
            if (isNext) {
                if (listEntity.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    showNoDataView();
                    // Returning here skips both the offset advance and finishLoading.
                    return;
                } else {
                    if (listEntity.size() < limit)
                        noMore = true;
                    adapter.addList(listEntity);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {

                if (listEntity.size() == 0) {
                    llLook.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.GONE);
                    return;
                } else {
                    llLook.setVisibility(View.GONE);
                    tvNext.setVisibility(View.VISIBLE);
                    adapter.setList(listEntity);
                    adapter.setCourse(isCourse);
                    autoLoadMoreAdapter.notifyDataSetChanged();
                }

                if (listEntity.size() < limit) {
                    noMore = true;
                    autoLoadMoreAdapter.disable();
                }

                setOnLoadListener();
            }
        }
        // A null list also reaches this point, so offset still advances past that range.
        offset += limit;
        autoLoadMoreAdapter.finishLoading();
    }

    /**
     * Retry and load-more both fetch the page at the current offset.
     */
    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                showPageData();
            }

            @Override
            public void onLoadMore() {
                showPageData();
            }
        });
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.ll_history_course, R.id.ll_history_organ,
            R.id.tv_history_del, R.id.tv_no_net_refresh, R.id.ll_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next://编辑按钮
                // The adapter receives the new state before isEdit flips, so the two end up equal;
                // the button text and the bottom bar follow that state.
                adapter.setEdit(!isEdit);
                autoLoadMoreAdapter.notifyDataSetChanged();
                isEdit = !isEdit;
                if (isEdit) {
                    tvNext.setText(R.string.complete);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    tvNext.setText(R.string.edit_title);
                    llBottom.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_history_course:

                // Tapping the tab that is already active does nothing.
                if (isCourse) return;

                setTypeGone();
                viewHistoryCourse.setVisibility(View.VISIBLE);
                tvOrder.setTextColor(Color.parseColor("#66cccc"));

                isCourse = true;
                // Clears the view and the adapter before the new tab's first page arrives, so rows
                // from the old tab are not shown in the meantime.
                recyclerView.removeAllViews();
                adapter.setList(new ArrayList<HistoryEntity>());
                autoLoadMoreAdapter.notifyDataSetChanged();
                onStartData(isCourse);
                break;
            case R.id.ll_history_organ:

                if (!isCourse) return;

                setTypeGone();
                viewHistoryOrgan.setVisibility(View.VISIBLE);
                tvHistoryOrgan.setTextColor(Color.parseColor("#66cccc"));

                isCourse = false;
                recyclerView.removeAllViews();
                adapter.setList(new ArrayList<HistoryEntity>());
                autoLoadMoreAdapter.notifyDataSetChanged();
                onStartData(isCourse);
                break;
            case R.id.ll_check_all:
                adapter.setAllCheck(!isAllCheck);
                autoLoadMoreAdapter.notifyDataSetChanged();

                isAllCheck = !isAllCheck;
                cbHistoryAll.setChecked(isAllCheck);

                // When ticked, selList is rebuilt from all of the adapter's rows so it matches the
                // checked state; when unticked, it is cleared.
                if (isAllCheck) {
                    selList.clear();
                    for (HistoryEntity entity : adapter.getList()) {
                        selList.add(entity.getId());
                    }
                } else {
                    selList.clear();
                }

                break;
            case R.id.tv_history_del:
                // The delete receiver is registered only at this point, so isDelResult reports the
                // outcome of this request.
                source.setResult(this);

                // toArray fills the presized array and returns it; an empty selection sends an
                // empty array.
                String[] ids = new String[selList.size()];
                ids = selList.toArray(ids);

                source.delHistory(ids);


                break;
            case R.id.tv_no_net_refresh:
                onStartData(isCourse);
                break;
        }
    }

    /**
     * Restarts the given tab from offset 0 with isNext false, so the reply replaces the list; it
     * also shows the loader and leaves edit mode. When offline it only shows the no-network panel
     * and leaves offset unchanged.
     */
    private void onStartData(boolean isCourse) {
        if (NetUtils.isNetworkAvailable(this)) {
            offset = 0;
            isNext = false;
            if (isCourse) {
                source.historyCourse(userId, offset, limit);
            } else {
                source.historyOrgan(userId, offset, limit);
            }
            rllLoad.setVisibility(View.VISIBLE);
            initStatue();
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isDelError(Throwable tException) {

    }

    /**
     * Removes the selected rows only when the server reports the delete succeeded.
     */
    @Override
    public void isDelResult(boolean isDel) {
        Timber.i("=========" + isDel);
        // Each selected id removes its first matching row. Breaking right after the remove stops
        // iterating the list that was just changed, which avoids a
        // ConcurrentModificationException.
        if (!isDel || selList == null || list == null) return;
        for (String selId : selList) {
            for (HistoryEntity entity : adapter.getList()) {
                if (selId.equals(entity.getId())) {
                    adapter.getList().remove(entity);
                    break;
                }
            }
        }
        // Example: 20 rows with 12 deleted leaves 8, which is below minCount 10, so the first page
        // is reloaded; when noMore is set, only the empty check runs.
        if (noMore)
            showNoDataView();
        else
            loadNewData();

        initStatue();
    }

    /**
     * Leaves edit mode: clears the selection, hides the bottom bar and resets the edit and
     * all-check flags in both this activity and the adapter. The null checks cover calls made
     * before the adapters exist.
     */
    private void initStatue() {
        selList.clear();
        llBottom.setVisibility(View.GONE);
        isAllCheck = false;
        isEdit = false;

        tvNext.setText(R.string.edit_title);
        if (adapter != null) {
            adapter.setEdit(isEdit);
            adapter.setAllCheck(isAllCheck);
        }
        cbHistoryAll.setChecked(isAllCheck);

        if (autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets both tab indicators and labels to the inactive look before the chosen tab is
     * highlighted.
     */
    private void setTypeGone() {
        viewHistoryCourse.setVisibility(View.INVISIBLE);
        viewHistoryOrgan.setVisibility(View.INVISIBLE);

        tvOrder.setTextColor(Color.parseColor("#666666"));
        tvHistoryOrgan.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Reloads the first page only when fewer than minCount rows remain; otherwise the list is left
     * as it is.
     */
    private void loadNewData() {
        if (adapter == null) return;
        List<HistoryEntity> list = adapter.getList();
        if (list.size() < minCount) {
            onStartData(isCourse);
        }
    }

    /**
     * Shows the empty view and hides the edit button only when the adapter holds no rows.
     */
    private void showNoDataView() {
        if (adapter == null) return;
        if (adapter.getList().size() <= 0) {
            llLook.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.GONE);
        }
    }
}

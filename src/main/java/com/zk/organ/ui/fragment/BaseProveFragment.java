/*
 * Base for fragments that show share entries in a two-column staggered feed, one page at a time.
 * From the feed the user can open an entry, open its author's page, or toggle a praise on it.
 * Subclasses call initContentRecycler and then loadProveData. Results arrive in onShareListSuccess
 * or onShareListError: the first page builds the adapters, and later pages are appended. Paging
 * state (offset, isNext) and the pending praise (flag, clickShareEntity, clickPosition, isLoad)
 * are fields shared between the click handlers and the asynchronous callbacks.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.ProveDetailActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.PlazaContentAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class BaseProveFragment extends BaseFragment implements PlazaContentAdapter.ItemClickListener,
        ResultInterface.ShareListPresent, ResultInterface.PraisePresent {
    protected Context mContext;
    /**
     * Start index of the next page. loadProveData resets it to 0, and each non-null result
     * advances it by limit, so requests use offsets 0, 4, 8 and so on.
     */
    private int offset = 0;
    /**
     * Page size. A first page shorter than this turns off auto loading.
     */
    private int limit = 4;
    /**
     * False for a first-page load, whose result rebuilds the adapters. True once showNextData has
     * asked for a further page, whose result is appended.
     */
    private boolean isNext;
    private String type;
    /**
     * Sent with every list request. Nothing in this class assigns it, so it stays null.
     */
    private String tag;
    private ProveDataSource proveDataSource;
    private PlazaContentAdapter plazaContentAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private String classify, loginUserId, lng, lat;
    private RecyclerView contentRecycler;
    /**
     * Action of the pending praise request, "remove" or "save". onPraiseSuccess reads it again to
     * adjust the local count.
     */
    private String flag;
    private ShareEntity clickShareEntity;
    private int clickPosition;
    /**
     * True while a praise request is in flight. clickPraise ignores taps until onPraiseSuccess or
     * onPraiseError clears it, so one entry cannot be toggled twice at once.
     */
    private boolean isLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        proveDataSource = ProveDataSource.getInstance();
        proveDataSource.setShareListResult(this);
    }

    /**
     * Must run before the first list result arrives, because onShareListSuccess installs the
     * layout manager and adapter on contentRecycler and passes type to the adapter.
     */
    protected void initContentRecycler(String type, RecyclerView recycler) {
        this.type = type;
        contentRecycler = recycler;
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setHasFixedSize(true);
    }

    @Override
    public void clickItem(ShareEntity shareEntity) {
        String shareId = shareEntity.getId();
        startActivity(new Intent(mContext, ProveDetailActivity.class)
                .putExtra("share_id", shareId));
    }

    @Override
    public void clickPraise(ShareEntity shareEntity, int position, TextView tv) {
        if (!isAccount()) {
            return;
        }
        if (isLoad) {
            return;
        }
        proveDataSource.setPraiseResult(this);
        clickShareEntity = shareEntity;
        clickPosition = position;
        String isPraise = shareEntity.getIsApplaud();
        // 取消
        if ("Y".equals(isPraise)) {
            flag = "remove";
        } else if ("N".equals(isPraise)) {
            flag = "save";
        }
        isLoad = true;
        proveDataSource.praise(loginUserId, "share", clickShareEntity.getId(), flag);
    }

    @Override
    public void clickUser(ShareEntity shareEntity) {
        startActivity(new Intent(mContext, UserHomeActivity.class)
                .putExtra("UserID", shareEntity.getUserId()));
    }

    /**
     * Starts a fresh first page: offset returns to 0 and isNext to false, so the result replaces
     * the adapters. The query arguments are saved for showNextData.
     */
    protected void loadProveData(String classify, String loginUserId, String lng, String lat) {
        offset = 0;
        isNext = false;
        this.classify = classify;
        this.loginUserId = loginUserId;
        this.lng = lng;
        this.lat = lat;
        proveDataSource.setShareListResult(this);
        proveDataSource.getProveList(classify, loginUserId, lng, lat,
                null, offset, limit, tag);
    }

    @Override
    public void onShareListSuccess(List<ShareEntity> list) {
        if (list != null) {
            if (isNext) {
                // An empty later page means there is no more data. The footer shows completion and
                // offset is not advanced.
                if (list != null && list.size() == 0) {
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                plazaContentAdapter.addShareEntities(list);
                autoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page: the layout manager, the item adapter and the load-more wrapper are
                // all created anew, so any earlier rows are dropped.
                gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                contentRecycler.setLayoutManager(gridLayoutManager);
                plazaContentAdapter = new PlazaContentAdapter(mContext, getActivity(), type, list);
                plazaContentAdapter.setItemClickListener(this);
                autoLoadMoreAdapter = new AutoLoadMoreAdapter(mContext, plazaContentAdapter);
                contentRecycler.setAdapter(autoLoadMoreAdapter);
                // A short page, e.g. 3 rows when limit is 4, means nothing follows, so auto
                // loading is disabled. A full page instead fixes the list height to the screen
                // height minus 50 dp, converted to pixels.
                if (list.size() < limit) {
                    autoLoadMoreAdapter.disable();
                } else {
                    contentRecycler.getLayoutParams().height = CommonUtils.getScreenHeight(mContext) -
                            CommonUtils.dp2px(mContext, 50.0F);
                }
                setOnLoadListener();
            }
            // E.g. after the first page, offset moves from 0 to 4, which is where the next request
            // starts.
            offset = offset + limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                if (autoLoadMoreAdapter.isIngPageComplete()) {
                    showNextData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    private void showNextData() {
        // Requests the page at the current offset using the query saved by loadProveData. It marks
        // the load as a continuation so that onShareListSuccess appends the result.
        proveDataSource.setShareListResult(this);
        proveDataSource.getProveList(classify, loginUserId, lng, lat,
                null, offset, limit, tag);
        isNext = true;
    }

    @Override
    public void onShareListError(Throwable e) {
        // The wrapper is still null if no first page has succeeded. Only TException messages are
        // shown to the user.
        if (autoLoadMoreAdapter != null) {
            autoLoadMoreAdapter.finishLoading();
        }
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(mContext, exception.getMessage());
        }
    }

    @Override
    public void onPraiseSuccess(boolean b) {
        // Clears the in-flight guard, then applies the toggle locally if the server accepted it.
        // For example, removing a praise from an entry with 5 praises leaves 4 and marks it "N",
        // while saving adds one and marks it "Y".
        isLoad = false;
        if (b) {
            if ("remove".equals(flag)) {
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
        isLoad = false;
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(mContext, exception.getMessage());
        }
    }

    @Override
    public boolean isAccount() {
        // An empty stored "UserID" counts as logged out. In that case the code login screen opens
        // and callers stop on the false result.
        String applyLogin = SPUtils.getSp(mContext, "UserID");
        if (StringUtil.isEmpty(applyLogin)) {
            startActivity(new Intent(mContext, CodeLoginActivity.class));
            return false;
        }
        return true;
    }

}

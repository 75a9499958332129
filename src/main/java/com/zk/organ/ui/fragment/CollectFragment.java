/*
 * Shows a user's collected share entries as a paged, two-column staggered grid, and lets the
 * viewer applaud or un-applaud an entry. The first page is requested only when the fragment is
 * both resumed and visible to the user. Later pages are appended through the AutoLoadMoreAdapter
 * wrapper. Results come back through UserDataSource callbacks (onUserHomeCollectSuccess/Error) and
 * ProveDataSource callbacks (onPraiseSuccess/Error). The fields offset, isNext and isFirst track
 * paging across those callbacks. clickShareEntity, clickPosition and flag carry one applaud
 * request through to its callback.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollableHelper;
import com.zk.organ.ui.activity.ProveDetailListActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.PlazaContentAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class CollectFragment extends BaseFragment implements MyScrollableHelper.ScrollableContainer, ResultInterface.UserHomeCollectPresent, PlazaContentAdapter.ItemClickListener, ResultInterface.PraisePresent {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    private PlazaContentAdapter plazaContentAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    private UserDataSource userDataSource;
    private String loginUserId;
    private String userId;
    /**
     * Start index of the next page to request: reset to 0 by loadData and moved forward by limit
     * after each handled response, e.g. 0, then 20, then 40.
     */
    private int offset;
    private int limit = 20;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private ProgressDialog progressDialog;
    /**
     * Set once a load-more request has gone out, so the success callback appends to the list
     * instead of rebuilding the grid.
     */
    private boolean isNext;
    /**
     * Keeps onVisibilityChangedToUser from reloading after the first response; onDestroyView sets
     * it back so a recreated view loads again.
     */
    private boolean isFirst = true;
    private ProveDataSource proveDataSource;
    private ShareEntity clickShareEntity;
    private int clickPosition;
    private String flag;
    private boolean isLoading; //点赞时候判断是否点击，防止网络连接延迟
    /**
     * Kept so the listener added on an earlier first-page load can be removed before a new one is
     * added, leaving only one attached.
     */
    private RecyclerView.OnScrollListener spanScrollListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // loginUserId is the viewer, read from shared preferences; userId is the profile whose
        // collections are shown, taken from the arguments; both go into every page request.
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        userId = getArguments().getString("UserID");
        initRecyclerView();
        userDataSource = UserDataSource.getInstance();
        // Registers this fragment to receive the collection results that getUserHomeApplaud
        // delivers.
        userDataSource.setUserHomeCollectResult(this);
        proveDataSource = ProveDataSource.getInstance();
        progressDialog = new ProgressDialog(getContext());
        return view;
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycler.setLayoutManager(manager);
        // Placeholder adapter with no list; onUserHomeCollectSuccess replaces it with a new
        // adapter wrapped in AutoLoadMoreAdapter once the first page arrives.
        plazaContentAdapter = new PlazaContentAdapter(getContext(), getActivity(),"plaza",null);
        recycler.setAdapter(plazaContentAdapter);
    }

    private void loadData() {
        offset = 0;
        if(null != progressDialog){
            progressDialog.show();
        }
        // Same request showNextData sends, but always from offset 0, so it fetches the first page.
        userDataSource.getUserHomeApplaud(loginUserId, userId, "collection", offset, limit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume, onPause and setUserVisibleHint all route to onVisibilityChangedToUser, and
        // only while the other condition also holds. A fragment that is resumed but not shown, or
        // shown but not resumed, triggers nothing.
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

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        // Loads only on becoming visible, and only until a first response has been handled.
        if (isVisibleToUser && isFirst) {
            loadData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resets paging state so the next onCreateView starts again from the first page instead of
        // appending.
        isFirst = true;
        isNext = false;
    }

    @Override
    public View getScrollableView() {
        return recycler;
    }

    @Override
    public void onUserHomeCollectSuccess(List<ShareEntity> list) {
        // The dialog is dismissed before the view check, so it does not stay on screen when a
        // response arrives after the view is gone.
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // recycler is null after unbind, so a response arriving after onDestroyView is dropped
        // here.
        if (recycler == null) {
            return;
        }

        // Cleared before the null-list check, so even a null response counts as the first load
        // having happened.
        isFirst = false;

        if (list == null) {
            return;
        }

        // Load-more branch: an empty page means there is nothing further, so it shows the complete
        // state and returns without moving offset.
        if (isNext) {
            if (list != null && list.size() == 0) {
                autoLoadMoreAdapter.showLoadComplete();
                return;
            } else {
                plazaContentAdapter.addShareEntities(list);
                autoLoadMoreAdapter.notifyDataSetChanged();
            }

        } else {
            // First-page branch: shows the grid when there are items and the empty placeholder
            // when there are none.
            if (list.size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                linearNoContent.setVisibility(View.GONE);
            } else {
                recycler.setVisibility(View.GONE);
                linearNoContent.setVisibility(View.VISIBLE);
            }
            // Each first-page response builds a fresh layout manager and adapter chain:
            // PlazaContentAdapter holds the list and sends clicks to this fragment, and
            // AutoLoadMoreAdapter wraps it and is the adapter set on the recycler.
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recycler.setLayoutManager(gridLayoutManager);
            plazaContentAdapter = new PlazaContentAdapter(getContext(), getActivity(),"plaza",list);
            plazaContentAdapter.setItemClickListener(this);
            autoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), plazaContentAdapter);
            recycler.setAdapter(autoLoadMoreAdapter);
            if (spanScrollListener != null) {
                recycler.removeOnScrollListener(spanScrollListener);
            }
            spanScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Gap handling is off on this manager, so span assignments are recomputed
                    // whenever scrolling starts or stops.
                    gridLayoutManager.invalidateSpanAssignments();
                }
            };
            recycler.addOnScrollListener(spanScrollListener);

            // A short first page means there is no second one, e.g. 7 items with limit 20 turns
            // load-more off.
            if (list.size() < limit) {
                autoLoadMoreAdapter.disable();
            }
            setOnLoadListener();
        }

        // offset advances by a full limit whatever the page size, e.g. a second page of 13 items
        // still moves it from 20 to 40.
        offset += limit;
        autoLoadMoreAdapter.finishLoading();

    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when isIngPageComplete() reports true on the
                // wrapper.
                if(autoLoadMoreAdapter.isIngPageComplete()){
                    showNextData();
                }
            }
        });
    }

    private void showNextData() {

        // isNext is set right after the request goes out, and the success callback reads it to
        // decide whether to append.
        userDataSource.getUserHomeApplaud(loginUserId, userId, "collection", offset, limit);
        isNext = true;
    }

    @Override
    public void onUserHomeCollectError(Throwable e) {
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // Only TException messages are shown to the user; any other error just dismisses the
        // dialog.
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(getContext(), tException.getMessage());
        }

    }

    @Override
    public void clickItem(ShareEntity shareEntity) {
        String share_id = shareEntity.getId();
        // Opens the detail list for this share, passing the profile user id and the collection
        // type so the list matches this tab.
        startActivity(new Intent(getContext(), ProveDetailListActivity.class)
                .putExtra("share_id", share_id)
                .putExtra("type", "collection")
                .putExtra("UserID", userId)
                .putExtra("type_name", "收藏"));

    }

    @Override
    public void clickPraise(ShareEntity shareEntity, int position, TextView tvPraiseNum) {//点赞
        // Ignores taps while an applaud request is still pending.
        if (isLoading) {
            return;
        }
        // The logged-in id is read again at tap time instead of reusing the value read in
        // onCreateView.
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        proveDataSource.setPraiseResult(this);
        clickShareEntity = shareEntity;
        clickPosition = position;
        String isApplaud = shareEntity.getIsApplaud();
        // The action is chosen from the entry's current state: "Y" removes the applaud and "N"
        // saves one. Any other value leaves flag at whatever the previous tap set.
        if ("Y".equals(isApplaud)) {
            flag = "remove";
        } else if ("N".equals(isApplaud)) {
            flag = "save";
        }
        isLoading = true;
        proveDataSource.praise(loginUserId, "share", clickShareEntity.getId(), flag);
    }

    @Override
    public void clickUser(ShareEntity shareEntity) {

        startActivity(new Intent(getContext(), UserHomeActivity.class)
                .putExtra("UserID", shareEntity.getUserId()));
    }

    @Override
    public void onPraiseSuccess(boolean isSuccess) {
        isLoading = false;
        if (isSuccess) {
            // Updates the stored entity locally on success, e.g. applaudNum 5 with "remove"
            // becomes 4 and isApplaud becomes "N", then writes it back at the position saved at
            // click time.
            if ("remove".equals(flag)) {
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() - 1);
                clickShareEntity.setIsApplaud("N");
            } else if ("save".equals(flag)) {
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() + 1);
                clickShareEntity.setIsApplaud("Y");
            }
            plazaContentAdapter.changeEntity(clickShareEntity, clickPosition);
            // Notifies the wrapper, because that is the adapter actually attached to the recycler.
            autoLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseError(Throwable e) {
        // Releases the guard so the user can tap again; the entity's count and state stay
        // unchanged.
        isLoading = false;
        if (e instanceof TException) {
            TException tException = (TException) e;
            ToastUtil.show(getContext(), tException.getMessage());
        }
    }
}

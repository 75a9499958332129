/*
 * Shows, in a two-column staggered grid, the share entries returned by UserDataSource for the
 * "applaud" type, and lets the viewer toggle applause on each entry. The first page loads once the
 * fragment is both resumed and visible, with isFirst making sure this happens only once per view.
 * Every page comes back through onUserHomeApplaudSuccess: the first page builds the adapters, and
 * isNext pages are appended to them. AutoLoadMoreAdapter wraps PlazaContentAdapter and asks for
 * more pages through setOnLoadListener. A praise toggle is stored by clickPraise in
 * clickShareEntity, clickPosition and flag, and onPraiseSuccess later applies it to that entity.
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

public class PraiseFragment extends BaseFragment
        implements MyScrollableHelper.ScrollableContainer
        ,ResultInterface.UserHomeApplaudPresent, PlazaContentAdapter.ItemClickListener
        , ResultInterface.PraisePresent {


    /**
     * Grid list; the layout manager and adapter are only attached once the first page arrives.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    /**
     * Shown in place of the grid when the first page is empty.
     */
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    private UserDataSource userDataSource;

    /**
     * Stays true until a successful list response and is set back to true in onDestroyView, so a
     * recreated view loads again.
     */
    private boolean isFirst = true;

    /**
     * Start index of the next page. It is reset to 0 by loadData and grows by limit after every
     * non-empty page.
     */
    private int offset;
    /**
     * Page size. A first page with fewer than 5 items disables load-more.
     */
    private int limit = 5;

    private PlazaContentAdapter plazaContentAdapter;
    private ProgressDialog progressDialog;

    /**
     * False while the first page is requested, true after showNextData, and cleared in
     * onDestroyView. It decides whether a response rebuilds the list or is appended to it.
     */
    private boolean isNext;

    /**
     * Id of the profile whose applauded entries are listed, read from the fragment arguments.
     */
    private String userId;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    private ProveDataSource proveDataSource;
    /**
     * Set while a praise request is in flight, so repeated taps are ignored until the success or
     * error callback arrives.
     */
    private boolean isLoading;
    /**
     * Id of the signed-in user from shared preferences, re-read on each praise tap.
     */
    private String loginUserId;
    private ShareEntity clickShareEntity;
    /**
     * Either "remove" or "save", chosen by clickPraise and read back in onPraiseSuccess to adjust
     * the count.
     */
    private String flag;
    private int clickPosition;
    /**
     * Kept so that the listener added by an earlier first page can be removed before a new one is
     * added.
     */
    private RecyclerView.OnScrollListener spanScrollListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.praise_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        // Arguments carrying "UserID" must be set before the view is created, because
        // getArguments() is dereferenced directly here.
        userId = getArguments().getString("UserID");
        userDataSource = UserDataSource.getInstance();

        proveDataSource = ProveDataSource.getInstance();
        // Registers this fragment as the receiver of applaud-list results and errors.
        userDataSource.setUserHomeApplaudResult(this);

        progressDialog = new ProgressDialog(getContext());
        return view;
    }

    private void loadData() {
        // Starts again from the first page. For example, offset 0 with limit 5 asks for items 0 to
        // 4.
        offset  = 0;
        if (progressDialog != null){
            progressDialog.show();
        }
        userDataSource.getUserHomeApplaud(loginUserId, userId, "applaud", offset, limit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is reported both from the lifecycle and from setUserVisibleHint, so a load
        // happens whichever of the two comes last.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reporting false has no effect in onVisibilityChangedToUser, because only a visible,
        // first-time call triggers loadData.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the view may not exist yet, so the hint is only acted on once resumed.
        // onResume covers the other order.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        // Loads only the first time the fragment becomes visible. Later visibility changes keep
        // the list already shown.
        if (isVisibleToUser && isFirst){
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Makes the next view created reload from scratch and treat its response as a first page.
        isFirst = true;
        isNext = false;
    }

    @Override
    public void onUserHomeApplaudSuccess(List<ShareEntity> body) {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Cleared even for a null body, so a null response stops further automatic first loads.
        isFirst = false;
        if (body != null){
            if (isNext){
                // An empty next page ends paging: the wrapper shows its completion state, and both
                // offset and finishLoading are skipped.
                if (body != null && body.size() == 0){
                    autoLoadMoreAdapter.showLoadComplete();
                    return;
                }

                plazaContentAdapter.addShareEntities(body);
                autoLoadMoreAdapter.notifyDataSetChanged();

            } else {
                if (body.size() > 0){
                    recycler.setVisibility(View.VISIBLE);
                    linearNoContent.setVisibility(View.GONE);
                } else {
                    recycler.setVisibility(View.GONE);
                    linearNoContent.setVisibility(View.VISIBLE);
                }
                // A new layout manager and adapter chain is built for every first-page response,
                // replacing any previous list.
                gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recycler.setLayoutManager(gridLayoutManager);

                plazaContentAdapter = new PlazaContentAdapter(getContext(), getActivity(), "plaza", body);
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
                        // Re-spreading items across the two columns when scrolling changes state
                        // keeps columns balanced, since GAP_HANDLING_NONE does not do this itself.
                        gridLayoutManager.invalidateSpanAssignments();
                    }
                };
                recycler.addOnScrollListener(spanScrollListener);

                // A short first page means there is nothing more. For example, 3 items below a
                // limit of 5 turns load-more off at once.
                if (body.size() < limit){
                    autoLoadMoreAdapter.disable();
                }
                setOnLoadListener();
            }
            // Moves to the next page. After the first page of 5, offset goes from 0 to 5, and the
            // next request starts there.
            offset = offset + limit;
            autoLoadMoreAdapter.finishLoading();
        }
    }

    private void setOnLoadListener() {
        autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when isIngPageComplete() reports true.
                if (autoLoadMoreAdapter.isIngPageComplete()){
                    showNextData();
                }
            }
            //加载失败监听
            @Override
            public void onRetry() {

            }
        });
    }


    private void showNextData() {
        // Uses the offset already advanced by the previous successful page.
        userDataSource.getUserHomeApplaud(loginUserId,userId,"applaud", offset, limit);
        isNext = true;
    }


    @Override
    public void onUserHomeApplaudError(Throwable exception) {
        // Only TException messages are shown to the user. Other errors just close the progress
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (exception instanceof TException){
            TException tException = (TException) exception;
            ToastUtil.show(getContext(), tException.getMessage());
        }
    }




    @Override
    public View getScrollableView() {
        return recycler;
    }


    @Override
    public void clickItem(ShareEntity entity) {
        String shareId = entity.getId();
        // Opens the detail list for this share with request code 20546. It passes the profile's
        // userId rather than the share author's id.
        startActivityForResult(new Intent(getContext(), ProveDetailListActivity.class)
                        .putExtra("share_id", shareId)
                        .putExtra("type", "applaud")
                        .putExtra("UserID", userId)
                        .putExtra("type_name", "点赞")
                ,
                20546);

    }

    @Override
    public void clickPraise(ShareEntity inEntity, int position, TextView textView) {
        // Ignores taps while an earlier praise request has not yet answered.
        if (isLoading) return;
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        proveDataSource.setPraiseResult(this);

        clickShareEntity = inEntity;
        clickPosition = position;
        String isApplaud = clickShareEntity.getIsApplaud();
        // "Y" means the viewer has already applauded, so the request removes it. "N" asks to save
        // a new applause.
        if ("Y".equals(isApplaud)){
            //取消点赞
            flag = "remove";
        } else if ("N".equals(isApplaud)){
            //没有点赞
            flag = "save";
        }

        isLoading = true;
        // The clicked entity and position are kept in fields so the asynchronous result can update
        // the right row.
        proveDataSource.praise(loginUserId,"share",clickShareEntity.getId(),flag);
    }

    @Override
    public void clickUser(ShareEntity entity) {
        startActivity(new Intent(getContext(), UserHomeActivity.class).putExtra("UserID", entity.getUserId()));
    }

    @Override
    public void onPraiseSuccess(boolean result) {
        // Cleared first, so later taps are accepted whatever the result.
        isLoading = false;
        if (result) {
            if ("remove".equals(flag)){
                // For example, a count of 4 with flag "remove" becomes 3 and the state becomes
                // "N". With "save", 4 becomes 5 and the state becomes "Y".
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() - 1);
                clickShareEntity.setIsApplaud("N");
            } else if ("save".equals(flag)){
                clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() + 1);
                clickShareEntity.setIsApplaud("Y");
            }
            // Writes the changed entity back at its position. The wrapper is then refreshed,
            // because it is the adapter the list actually shows.
            plazaContentAdapter.changeEntity(clickShareEntity, clickPosition);
            autoLoadMoreAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPraiseError(Throwable exception) {
        // On failure the entity keeps its previous count and state, and only the lock is released.
        isLoading = false;
        if (exception instanceof TException){
            TException tException = (TException) exception;
            ToastUtil.show(getContext(), tException.getMessage());
        }
    }
}

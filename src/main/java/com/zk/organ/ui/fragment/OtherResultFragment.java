/*
 * Shows a horizontal row of children and, under it, a three-column grid of "other" result photos
 * for the selected child, fetched through the shared ChildDataSource singleton. onCreateView
 * registers this fragment for both child-list and photo results, reads the user id and any child
 * list passed in the activity intent, then builds both lists. The first isVisibleHint call runs
 * initData, which either uses the passed children or asks for all of the user's children;
 * onUserAllChildNext then selects the first child and requests its photos. Tapping a child
 * refetches the photos for that child, and tapping a photo opens ResultDetailsActivity with that
 * photo and the current child. The progress dialog is shown before each request and closed by a
 * photo callback, an error callback, or an empty child list.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.ResultDetailsActivity;
import com.zk.organ.ui.adapte.ChildAdapter;
import com.zk.organ.ui.adapte.ResultAdapter;
import com.zk.organ.ui.view.GridLayoutViewManager;
import com.zk.organ.ui.view.SpaceItemDecoration;

import java.util.List;

public class OtherResultFragment extends ResultDataFragment implements ChildResultInterface.UserAllChildResultInterface, ChildResultInterface.OtherResultPhotoResultInterface {
    @BindView(R.id.recycler_child)
    RecyclerView recyclerChild;
    @BindView(R.id.recycler_result)
    RecyclerView recyclerResult;
    Unbinder unbinder;
    private ChildDataSource childDataSource;
    private ChildAdapter childAdapter;
    private String userId;
    private String childId;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_result_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        childDataSource = ChildDataSource.getInstance();
        // Results for every request made below arrive in this fragment's on...Next and on...Error
        // methods, because it is registered on the singleton data source for both kinds of result.
        childDataSource.setResultAllChild(this);
        childDataSource.setOtherResultPhot(this);
        userId = SPUtils.getSp(getContext(), "UserID");
        progressDialog = new ProgressDialog(getContext());
        // The activity may pass a serialized child list under "childEntity". It can be null or
        // empty, and initData handles both by loading the children from the data source instead.
        childEntities = (List<ChildEntity>) getActivity().getIntent().getSerializableExtra("childEntity");
        initView();
        return view;
    }

    private ResultAdapter resultAdapter;

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerChild.setLayoutManager(manager);
        recyclerChild.addItemDecoration(new SpaceItemDecoration(100, 0, 0, 0));
        childAdapter = new ChildAdapter();
        recyclerChild.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new ChildAdapter.ClickItem() {
            @Override
            public void onClick(int pos, ChildEntity childEntity) {
                // Marks the tapped child as selected and redraws the whole row, so the highlight
                // on the previous child clears.
                childAdapter.setSelectedPosition(pos);
                childAdapter.notifyDataSetChanged();
                // The child is kept so that a photo tap passes the child whose photos the grid is
                // currently showing.
                OtherResultFragment.this.childEntity = childEntity;
                childId = childEntity.getId();
                if (OtherResultFragment.this.progressDialog != null)
                    progressDialog.show();
                // Sends the child id with the literal "other"; the photos come back in
                // onOtherResultPhotoNext or onOtherResultPhotoError, and either one closes the
                // dialog.
                childDataSource.getOtherResultPhoto(childId, "other");
            }
        });
        // Three columns, vertical scrolling, not reversed.
        GridLayoutViewManager gridLayoutViewManager = new GridLayoutViewManager(getContext(), 3, OrientationHelper.VERTICAL, false);
        recyclerResult.setLayoutManager(gridLayoutViewManager);
        // RecyclerItemDecoration, defined below, adds an 18 px left offset to every grid cell.
        recyclerResult.addItemDecoration(new RecyclerItemDecoration(18));
        resultAdapter = new ResultAdapter();
        recyclerResult.setAdapter(resultAdapter);
        // Stops the grid from dispatching nested scroll events to an enclosing scrolling parent.
        recyclerResult.setNestedScrollingEnabled(false);
        resultAdapter.setOnItemClickListener(new ResultAdapter.ClickItem() {
            @Override
            public void onClick(ResultPhotoEntity resultPhotoEntity) {
                Intent intent = new Intent(getContext(), ResultDetailsActivity.class)
                        .putExtra("resultPhotoEntity", resultPhotoEntity)
                        .putExtra("singleChildEntity", childEntity);
                startActivityForResult(intent, 20528);
            }
        });
    }

    private List<ChildEntity> childEntities;
    private ChildEntity childEntity;

    /**
     * A null list and an empty list both fall through to fetching all of the user's children.
     * Otherwise the first passed child becomes the selection and its photos are requested at once.
     * For example, with three passed children, the id of element 0 is used and the row shows all
     * three.
     */
    private void initData() {
        if (childEntities == null) {
            if (progressDialog != null) progressDialog.show();
            childDataSource.getUserAllChildrens(userId);
        } else {
            if (childEntities.size() == 0) {
                if (progressDialog != null) progressDialog.show();
                childDataSource.getUserAllChildrens(userId);
            } else {
                childEntity = childEntities.get(0);
                childId = childEntities.get(0).getId();
                childAdapter.setChildrens(childEntities);
                childAdapter.notifyDataSetChanged();
                if (progressDialog != null) progressDialog.show();
                childDataSource.getOtherResultPhoto(childId, "other");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * On a non-empty list, the list is replaced, the first child is selected and its photos are
     * requested, while the dialog opened in initData stays up until the photo callback. On a null
     * or empty list, only the dialog is closed, so the row and grid stay empty.
     */
    @Override
    public void onUserAllChildNext(List<ChildEntity> result) {
        if (result != null && !result.isEmpty()) {
            childEntities = result;
            childEntity = childEntities.get(0);
            childId = childEntities.get(0).getId();
            childAdapter.setChildrens(childEntities);
            childAdapter.notifyDataSetChanged();
            childDataSource.getOtherResultPhoto(childId, "other");
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onUserAllChildError(Throwable e) {
        // Only TException messages are shown as a toast; any other throwable just closes the
        // dialog silently.
        if (progressDialog != null) progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * Stays true until the first isVisibleHint call, so the data loads only once; later visibility
     * changes do not reload.
     */
    private boolean isFirst = true;

    @Override
    public void isVisibleHint() {
        if (isFirst) {
            initData();
            isFirst = false;
        }
    }

    @Override
    public void onOtherResultPhotoNext(List<ResultPhotoEntity> result) {
        if (progressDialog != null) progressDialog.dismiss();
        // A null result leaves the photos already in the grid unchanged.
        if (result != null) {
            resultAdapter.setResults(result);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOtherResultPhotoError(Throwable e) {
        if (progressDialog != null) progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 为每个条目设置左侧间距
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;

        public RecyclerItemDecoration(int leftSpace) {
            this.leftSpace = leftSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the left edge is overwritten; the other sides keep whatever the superclass set.
            outRect.left = leftSpace;
        }
    }
}

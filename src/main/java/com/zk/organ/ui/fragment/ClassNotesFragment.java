/*
 * Shows a horizontal row of the user's children and a grid of "note" photos for the selected
 * child, with data from the shared ChildDataSource. This fragment registers as both the children
 * callback and the photo callback when its view is created. Loading waits for the first
 * isVisibleHint call, which runs initData: it takes the children from the activity intent or
 * fetches them by the stored user id, then requests photos for the first child. Picking another
 * child refetches its photos, and tapping a photo opens the detail screen. A progress dialog is
 * shown before each request and dismissed in the callbacks.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

public class ClassNotesFragment extends ResultDataFragment implements ChildResultInterface.UserAllChildResultInterface, ChildResultInterface.ResultPhotoResultInterface {

    @BindView(R.id.recycler_child)
    RecyclerView recyclerChild;
    @BindView(R.id.recycler_result)
    RecyclerView recyclerResult;
    Unbinder unbinder;
    private ChildAdapter childAdapter;
    private ResultAdapter resultAdapter;
    private ChildDataSource childDataSource;
    private List<ChildEntity> childEntities;
    private String userId;
    private String childId;
    /**
     * The currently selected child; it is passed to the detail screen along with the tapped photo.
     */
    private ChildEntity childEntity;
    private ProgressDialog progressDialog;
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_result_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        childDataSource = ChildDataSource.getInstance();
        childDataSource.setResultPhoto(this);
        childDataSource.setResultAllChild(this);
        // The user id is read from stored preferences under the key "UserID" and is used to fetch
        // the children list.
        userId = SPUtils.getSp(getContext(), "UserID");
        progressDialog =new ProgressDialog(getContext());
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerChild.setLayoutManager(linearLayoutManager);
        recyclerChild.addItemDecoration(new SpaceItemDecoration(100, 0, 0, 0));
        childAdapter = new ChildAdapter();
        recyclerChild.setAdapter(childAdapter);
        // Selecting a child highlights it, remembers it for the detail screen, and requests that
        // child's "note" photos behind the progress dialog.
        childAdapter.setOnItemClickListener(new ChildAdapter.ClickItem() {
            @Override
            public void onClick(int position, ChildEntity childEntity) {
                childAdapter.setSelectedPosition(position);
                childAdapter.notifyDataSetChanged();
                ClassNotesFragment.this.childEntity = childEntity;
                childId = childEntity.getId();
                if(progressDialog!=null){
                    progressDialog.show();
                }
                childDataSource.getResultPhoto(childId, "note");
            }
        });


        GridLayoutViewManager gridLayoutViewManager = new GridLayoutViewManager(getContext(), 3, 1, false);
        recyclerResult.setLayoutManager(gridLayoutViewManager);
        // Each grid item gets an 18-pixel left inset and no other spacing.
        recyclerResult.addItemDecoration(new RecyclerItemDecoration(18));
        resultAdapter = new ResultAdapter();
        recyclerResult.setAdapter(resultAdapter);
        recyclerResult.setNestedScrollingEnabled(false);
        resultAdapter.setOnItemClickListener(new ResultAdapter.ClickItem() {
            @Override
            public void onClick(ResultPhotoEntity resultPhotoEntity) {
                // Opens the detail screen for a result with request code 20529, passing the photo
                // and the selected child.
                startActivityForResult(new Intent(getContext(), ResultDetailsActivity.class)
                        .putExtra("resultPhotoEntity", resultPhotoEntity).putExtra("singleChildEntity", childEntity), 20529);
            }
        });
    }

    private void initData() {
        // A null or empty "childEntity" extra from the hosting activity falls back to fetching the
        // children from the server.
        childEntities = (List<ChildEntity>) getActivity().getIntent().getSerializableExtra("childEntity");
        if (childEntities == null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            childDataSource.getUserAllChildrens(userId);
        } else {
            if (childEntities.size() == 0) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                childDataSource.getUserAllChildrens(userId);
            } else {
                // When children are supplied, the first one becomes the selection and its photos
                // are requested right away.
                childEntity = childEntities.get(0);
                childId = childEntities.get(0).getId();
                childAdapter.setChildrens(childEntities);
                childAdapter.notifyDataSetChanged();
                if(progressDialog!=null){
                    progressDialog.show();
                }
                childDataSource.getResultPhoto(childId, "note");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the photo callback from the shared data source so later photo results no longer
        // reach this fragment.
        childDataSource.setResultPhoto(null);
        unbinder.unbind();
    }

    /**
     * Item decoration that adds a fixed left offset, in pixels, to every item.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;

        public RecyclerItemDecoration(int space) {
            leftSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = leftSpace;
        }
    }

    /**
     * 获取所有孩子成功
     *
     * @param result
     */
    @Override
    public void onUserAllChildNext(List<ChildEntity> result) {

        // With a non-empty result, the progress dialog stays open, because the photo request that
        // follows dismisses it in its own callback. A null or empty result only dismisses the
        // dialog.
        if (result != null && result.size() > 0) {
            this.childEntities = result;
            childEntity = childEntities.get(0);
            childId = childEntities.get(0).getId();
            childAdapter.setChildrens(childEntities);
            childAdapter.notifyDataSetChanged();
            childDataSource.getResultPhoto(childId, "note");
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取孩子失败
     *
     * @param throwable
     */
    @Override
    public void onUserAllChildError(Throwable throwable) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    /**
     * 获取图片成功
     *
     * @param result
     */
    @Override
    public void onResultPhotoNext(List<ResultPhotoEntity> result) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        // A null result keeps the photos already shown.
        if (result != null) {
            resultAdapter.setResults(result);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取图片失败
     *
     * @param throwable
     */
    @Override
    public void onResultPhotoError(Throwable throwable) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void isVisibleHint() {
       // isFirst makes the data load happen only once, on the first call.
       if(isFirst){
           initData();
           isFirst=false;
       }
    }
}

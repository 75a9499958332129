/*
 * Shows ResultPhotoEntity items in a three-column vertical grid through ResultAdapter, with each
 * cell pushed right by an 18-pixel left offset. onCreateView binds the views, gets the shared
 * ChildDataSource, reads the signed-in user id and creates a progress dialog before initView
 * attaches the grid. isVisibleHint, an override from ResultDataFragment, only clears isFirst.
 */
package com.zk.organ.ui.fragment;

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
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.adapte.ResultAdapter;
import com.zk.organ.ui.view.GridLayoutViewManager;

public class ProveResultFragment extends ResultDataFragment{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;

    private ChildDataSource childDataSource;
    private boolean isFirst = true;
    private ProgressDialog progressDialog;
    private ResultAdapter resultAdapter;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.prove_result_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        childDataSource = ChildDataSource.getInstance();
        userId = SPUtils.getSp(getContext(), "UserID");
        progressDialog = new ProgressDialog(getContext());
        initView();
        return view;
    }

    private void initView() {
        // Three spans in vertical orientation, not reversed.
        GridLayoutViewManager gridLayoutManager = new GridLayoutViewManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(gridLayoutManager);
        // Adds 18 pixels to the left of every item, including those in the first column.
        recycler.addItemDecoration(new RecyclerItemDecoration(18));
        resultAdapter = new ResultAdapter();
        recycler.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new ResultAdapter.ClickItem() {
            @Override
            public void onClick(ResultPhotoEntity entity) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void isVisibleHint() {
        // Only flips isFirst to false on the first call. Later calls change nothing.
        if (isFirst) {
            isFirst = false;
        }

    }


    /**
     * Gives every item the same left offset. The other sides keep whatever the base class sets.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration{
        private int leftSpace;

        public RecyclerItemDecoration(int leftSpace) {
            this.leftSpace = leftSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For example, with leftSpace 18 each of the three cells in a row starts 18 pixels
            // after the edge of its span.
            outRect.left = leftSpace;
        }
    }

}

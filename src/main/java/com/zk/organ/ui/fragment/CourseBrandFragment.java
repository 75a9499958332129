/*
 * Shows a company's environment photos in a horizontal strip and its honours in a vertical list,
 * hiding each section when it has no entries. onCreateView binds the views and sizes the
 * container. It then registers this fragment as UserDataSource's brand callback and creates both
 * adapters. Next it requests data for the companyID in the arguments and attaches the click
 * handlers. companyBrand fills the adapters and collects the photo URLs, and tapping a photo opens
 * the photo viewer at that position.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyBrandEntity;
import com.zk.organ.trunk.entity.CompanyHonor;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.ui.activity.PhotoViewActivity;
import com.zk.organ.ui.adapte.BrandRecyclerAdapter;
import com.zk.organ.ui.adapte.BrandRecyclerHonourAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseBrandFragment extends Fragment implements ResultInterface.CompanyBrandPresent {

    @BindView(R.id.recycler_course_brand)
    RecyclerView recyclerCourseBrand;
    @BindView(R.id.recycler_course_brand_honour)
    RecyclerView recyclerCourseHonour;
    @BindView(R.id.linear_show_organ)
    LinearLayout showOragn;

    @BindView(R.id.linear_honour_show)
    LinearLayout showHonour;

    @BindView(R.id.ll_brand)
    LinearLayout llBrand;

    Unbinder unbinder;

    private BrandRecyclerAdapter recyclerAdapter;
    private BrandRecyclerHonourAdapter recyclerHonourAdapter;
    private UserDataSource dataSource;
    private String companyID;

    private List<CompanyHonor> environmentalList;
    private List<CompanyHonor> companyHonorList;

    /**
     * URLs built in the same order as the environment adapter's data, so a clicked position points
     * to the matching image in the viewer.
     */
    private List<String> imgUrls;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_brand_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        //设置布局的高等于屏幕高减去标题栏的高度
        llBrand.getLayoutParams().height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50.0F);

        dataSource = UserDataSource.getInstance();
        // Registered before initData sends the request so the companyBrand callback can reach this
        // fragment; onDestroyView clears it again.
        dataSource.setResult(this);
        // initView must run first, because initEvent sets click listeners on the adapters it
        // creates.
        initView();
        initData();

        initEvent();

        return view;
    }

    private void initEvent() {
        recyclerAdapter.setOnItemClick(new BrandRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int postion) {
                //跳转到图片查看器
                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because companyBrand always creates imgUrls as an ArrayList;
                // before data arrives the strip has no items to click.
                bundle.putStringArrayList("imageUrls", (ArrayList<String>) imgUrls);
                intent.putExtra("imageUrlBundle", bundle);
                intent.putExtra("click_position", postion);
                startActivity(intent);
            }
        });

        // Honour items get a listener that does nothing.
        recyclerHonourAdapter.setmOnItemClick(new BrandRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int postion) {
            }
        });
    }

    private void initView() {

        //环境recycler
        LinearLayoutManager managerBrand = new LinearLayoutManager(getContext());
        managerBrand.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAdapter = new BrandRecyclerAdapter();
        recyclerCourseBrand.setLayoutManager(managerBrand);
        recyclerCourseBrand.setAdapter(recyclerAdapter);

        //荣誉recycler
        LinearLayoutManager managerHonour = new LinearLayoutManager(getContext());
        managerHonour.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerHonourAdapter = new BrandRecyclerHonourAdapter();
        recyclerCourseHonour.setLayoutManager(managerHonour);
        recyclerCourseHonour.setAdapter(recyclerHonourAdapter);

    }

    private void initData() {
        Bundle bundle = getArguments();
        // Expects the arguments bundle to be present and to carry "companyID"; the value is sent
        // straight to the query.
        companyID = bundle.getString("companyID");
        dataSource.queryCompanyBrand(companyID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cast picks the setResult overload for CompanyBrandPresent, so this fragment stops
        // receiving brand results once its view is gone.
        dataSource.setResult((ResultInterface.CompanyBrandPresent) null);
        unbinder.unbind();
    }

    @Override
    public void companyBrand(CompanyBrandEntity brandEntity) {
        // showOragn is null after unbind, so a response arriving after onDestroyView is ignored.
        if (brandEntity != null && showOragn != null) {
            environmentalList = brandEntity.getEnvironmental();
            companyHonorList = brandEntity.getCompanyHonor();
            if (environmentalList != null && environmentalList.size() > 0) {
                showOragn.setVisibility(View.VISIBLE);
                recyclerAdapter.setDatas(environmentalList);
                recyclerAdapter.notifyDataSetChanged();

                //将图片的url放到一个集合中
                imgUrls = new ArrayList<>();
                // One URL per environment entry, in list order, e.g. three entries give three URLs
                // and tapping position 1 opens the second.
                for (int i = 0; i < environmentalList.size(); i++) {
                    imgUrls.add(environmentalList.get(i).getUrl());
                }

            } else {
                showOragn.setVisibility(View.GONE);
            }


            if (companyHonorList != null && companyHonorList.size() > 0) {
                showHonour.setVisibility(View.VISIBLE);
                recyclerHonourAdapter.setData(companyHonorList);
                recyclerHonourAdapter.notifyDataSetChanged();
            } else {
                showHonour.setVisibility(View.GONE);
            }
        }

    }
}

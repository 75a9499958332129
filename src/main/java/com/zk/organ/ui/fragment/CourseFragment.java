/*
 * Shows a company's courses in a paged vertical list, with a row of category tabs placed into a
 * container owned by the hosting OrganInfoActivity. When the view is created, it registers itself
 * with the UserDataSource singleton for both the category callback and the course-list callback,
 * then requests the categories and the first page. Course pages come back through courseInfo,
 * where isNext decides whether a result is appended to the current adapter or replaces it. offset
 * advances by limit after every delivered page except an empty load-more page. Tab clicks reset
 * paging and refetch with the chosen code, while the MyScrollView fix/reset callbacks switch
 * nested scrolling on the list on and off.
 */
package com.zk.organ.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyCourseEntity;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.activity.CourseInfoActivity;
import com.zk.organ.ui.activity.OrganInfoActivity;
import com.zk.organ.ui.adapte.CourseVerticalAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CourseFragment extends Fragment implements ResultInterface.CourseListPresent,
        ResultInterface.CompanyAllCoursePresent,
        MyScrollView.OnFixHeadListener,
        OnItemClickListener.ItemHorizontalClick {
    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView; the callbacks
     * test it for null so that results arriving after the view is gone are dropped.
     */
    @BindView(R.id.recycler_vertical)
    RecyclerView recyclerVertical;
    Unbinder unbinder;

    private OrganInfoActivity organInfoActivity;
    private LinearLayoutManager mVertiLayoutManager;
    /**
     * True while a result should be appended as the next page; false means the next courseInfo
     * call rebuilds the adapters from scratch. showData sets it and onItemHorizontalClick clears
     * it.
     */
    private boolean isNext;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;

    /**
     * Offset of the next page to request; courseInfo adds limit after each delivered page, e.g. 0
     * then 10 then 20 with limit 10, and a tab click resets it to 0.
     */
    private int offset = 0;
    private int limit = 10;
    private UserDataSource dataSource;
    /**
     * Category code passed to getCourseList; it is empty for the initial load and replaced by the
     * clicked tab's code.
     */
    private String code = "";
    private String companyID;
    private String companyName;
    private CourseVerticalAdapter verticalAdapter;

    @SuppressLint("ValidFragment")
    public CourseFragment(MyScrollView view_hover) {
        // The scroll view is only used later, when courseInfo registers this fragment as its
        // fix-head listener.
        this.view_hover = view_hover;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_layout, container, false);

        unbinder = ButterKnife.bind(this, view);
        // init must run after the binding above, because initView configures recyclerVertical.
        init();
        return view;
    }

    private void init() {
        organInfoActivity = (OrganInfoActivity) getActivity();
        dataSource = UserDataSource.getInstance();
        // The casts choose which setResult overload receives this object, since the fragment
        // implements both result interfaces.
        dataSource.setResult((ResultInterface.CompanyAllCoursePresent) this);
        dataSource.setResult((ResultInterface.CourseListPresent) this);
        initView();
        initData();
    }

    private void initData() {
        // getArguments is dereferenced directly, so the fragment must be given a Bundle holding
        // companyID and companyName before its view is created.
        companyName = getArguments().getString("companyName");
        companyID = getArguments().getString("companyID");
        dataSource.queryCompanyByAllCourse(companyID);
        // The first page is requested with an empty code, which matches the initial value of the
        // code field.
        dataSource.getCourseList(companyID, "", "", offset, limit);

    }

    private void initView() {
        mVertiLayoutManager = new LinearLayoutManager(getActivity());
        mVertiLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerVertical.setLayoutManager(mVertiLayoutManager);
        recyclerVertical.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void courseInfo(List<CourseInfoEntity> result) {
        if (recyclerVertical == null) return;
        if (result != null) {
            // Load-more branch: an empty page marks the end and returns before offset is advanced
            // or finishLoading is called.
            if (isNext) {
                if (result.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                } else {
                    verticalAdapter.addDatas(result);
                    mAutoLoadMoreAdapter.notifyDataSetChanged();
                }
            } else {
                // First page of a fresh load, either initial or after a tab click. An empty result
                // asks the activity to hide its course section, but the empty adapter is still
                // installed below.
                if (result.size() == 0) {
                    organInfoActivity.setVisibleGoneCourse();
                }
                verticalAdapter = new CourseVerticalAdapter();
                verticalAdapter.setDatas(result);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(getContext(), verticalAdapter);
                recyclerVertical.setAdapter(mAutoLoadMoreAdapter);
                setCourseClickListener();
                // A short first page means there is no more data, e.g. 7 results with limit 10
                // disables load-more; a full page instead sizes the list to screen height minus
                // 50dp.
                if (result.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    recyclerVertical.getLayoutParams().height = CommonUtils.getScreenHeight(getContext()) - CommonUtils.dp2px(getContext(), 50f);
                }
                setOnLoadListener();
            }
            // Registered on every non-null result; offset then moves past the page just shown, so
            // the next showData requests the following page.
            view_hover.setFixHeadListener(this);
            offset += limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    private void initHorizontalScrollView(LinearLayout horizontalScrollView) {
        // Tabs are built only from a non-empty category list; on null or empty input the container
        // keeps whatever views it already has.
        if (courseResult == null) return;
        if (courseResult.size() == 0) return;
        CompanyCourseEntity entity = new CompanyCourseEntity();
        entity.setName(getString(R.string.all));
        // Existing tab views are removed so that re-running after a click rebuilds the row instead
        // of appending duplicates.
        horizontalScrollView.removeAllViews();
        for (int index = 0; index < courseResult.size(); index++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cttour_vacation_detail_schedule_item, null);
            TextView textView = view.findViewById(R.id.date);


            final CompanyCourseEntity companyCourseEntity = courseResult.get(index);
            textView.setText(courseResult.get(index).getName());
            // Index -1 means no tab has been clicked yet, so the first tab (the prepended "all"
            // entry) is highlighted by default.
            if (indexHorizontalSel == index || (indexHorizontalSel == -1 && index == 0)) {
                textView.setTextColor(getResources().getColor(R.color.c_00cccc));
            }
            // The loop index is copied into a final local so that the anonymous click listener can
            // capture it.
            final int i = index;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemHorizontalClick(companyCourseEntity, i);
                }
            });
            horizontalScrollView.addView(view);
        }
    }

    private void setOnLoadListener() {
        // Both retry and scroll-to-end call showData, which requests the page at the current
        // offset with the current code.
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

    @Override
    public void onError(Throwable throwable) {
        // Only stops the loading indicator; offset and isNext are left unchanged, so a retry asks
        // for the same page.
        if (mAutoLoadMoreAdapter != null && recyclerVertical != null) {
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    public void setCourseClickListener() {
        // Each course click opens CourseInfoActivity with the company's name and id from the
        // arguments plus the clicked course id.
        verticalAdapter.setmOnItemClickListener(new CourseVerticalAdapter.ClickItem() {
            @Override
            public void onClick(String courseId) {
                Intent intent = new Intent(getContext(), CourseInfoActivity.class);
                intent.putExtra("companyName", companyName);
                intent.putExtra("companyID", companyID);
                intent.putExtra("courseID", courseId);
                startActivity(intent);
            }
        });
    }

    private void showData() {
        // Marks the pending result as a next page so that courseInfo appends it rather than
        // replacing the list.
        isNext = true;
        dataSource.getCourseList(companyID, code, "", offset, limit);

    }

    /**
     * fixedFlag and resetFlag record which of onFix/onReset last took effect; both start false, so
     * whichever callback arrives first runs.
     */
    private boolean fixedFlag;
    private boolean resetFlag;
    private final MyScrollView view_hover;

    @Override
    public void companyCourse(List<CompanyCourseEntity> result) {
        if (recyclerVertical == null) return;
        // An "all" entry holding only a name is prepended at index 0, so real categories start at
        // index 1 and the default highlight lands on "all".
        if (result != null && result.size() > 0) {
            CompanyCourseEntity entity = new CompanyCourseEntity();
            entity.setName(getString(R.string.all));
            result.add(0, entity);
        }
        // Stored even when null, in which case initHorizontalScrollView returns without touching
        // the tab container.
        this.courseResult = result;
        resetView();
    }

    public void resetView() {
        initHorizontalScrollView(organInfoActivity.getTargetContent());
    }

    private List<CompanyCourseEntity> courseResult = new ArrayList<>();

    @Override
    public void onFix() {
        enableNestedScrolling(recyclerVertical);
    }

    @Override
    public void onReset() {
        disableNestedScrolling(recyclerVertical);
    }

    private void enableNestedScrolling(RecyclerView recyclerVertical) {
        // Skips repeated onFix calls: after the first one, fixedFlag stays true until onReset
        // clears it, so the activity's onFix runs once per transition.
        if (recyclerVertical != null && !fixedFlag) {
            setFixedFlag();
            recyclerVertical.setNestedScrollingEnabled(true);
            organInfoActivity.onFix();
        }

    }

    private void disableNestedScrolling(RecyclerView recyclerVertical) {
        // Mirror of enableNestedScrolling; resetFlag suppresses repeated onReset calls until onFix
        // runs.
        if (recyclerVertical != null && !resetFlag) {
            setResetFlag();
            recyclerVertical.setNestedScrollingEnabled(false);
            organInfoActivity.onDismiss();
        }
    }

    private void setFixedFlag() {
        setFlag(false);
    }

    private void setResetFlag() {
        setFlag(true);
    }

    /**
     * true selects the reset state and false the fixed state; the two flags are always set
     * opposite to each other.
     */
    private void setFlag(boolean flag) {
        if (flag) {
            resetFlag = true;
            fixedFlag = false;
            return;
        }
        fixedFlag = true;
        resetFlag = false;
    }

    /**
     * Index of the clicked tab; it stays -1 until the first click.
     */
    private int indexHorizontalSel = -1;

    @Override
    public void onItemHorizontalClick(CompanyCourseEntity entity, int index) {
        // The tab row is rebuilt at once to move the highlight, before the new course list
        // arrives.
        indexHorizontalSel = index;
        initHorizontalScrollView(organInfoActivity.getTargetContent());
        code = entity.getCode();
        // Paging restarts at 0 and isNext is false, so the reply goes through courseInfo's rebuild
        // branch and installs a new adapter.
        offset = 0;
        isNext = false;
        dataSource.getCourseList(companyID, code, "", offset, limit);
    }
}

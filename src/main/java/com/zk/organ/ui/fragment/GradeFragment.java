/*
 * Shows a selected child's grade list with a header for filtering by subject, test type and a date
 * range. Data loads through the ChildDataSource singleton, which answers through the callbacks
 * this fragment registers. onCreateView must build the adapter before initDatas runs, and
 * isVisibleHint starts that load the first time it is called. Header clicks record which picker is
 * open in clickType or clickTimeType, and the selection callbacks read that state to decide which
 * filter field to fill. Each query result or error stops both the swipe spinner and the progress
 * dialog.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.LookGradeActivity;
import com.zk.organ.ui.adapte.GradeFragmentAdapter;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the picker listener, the adapter's header, body and child-chooser listener, and the
 * receiver of the three data source results.
 */
public class GradeFragment extends ResultDataFragment implements OnOptionsSelectListener,
        GradeFragmentAdapter.OnBodyItemClickListener, GradeFragmentAdapter.OnHeadItemClickListener,
        ChildResultInterface.UserAllChildResultInterface, ChildResultInterface.SubjectAndTypeResultInterface,
        GradeFragmentAdapter.ChooseChildListener, ChildResultInterface.FilterScoreResultInterface {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * TYPE and SUBJECT are the values clickType takes. clickType starts at 0, which matches
     * neither, so pickers only open on their own after a header click.
     */
    private static final int TYPE = -1;
    private static final int SUBJECT = 1;
    /**
     * START_TIME and END_TIME are the values clickTimeType takes; they tell the date callback
     * which end of the range was picked.
     */
    private static final int START_TIME = 2;
    private static final int END_TIME = -2;

    /**
     * Makes isVisibleHint run initDatas only once.
     */
    private boolean isFirst = true;
    private String userId;
    private ListPickUtil listPickUtil;

    private List<ChildEntity> childEntities;
    private ChildDataSource childSource;
    private ChildEntity selectedChildEntity;

    private GradeFragmentAdapter gradeFragmentAdapter;
    private List<ParentTypeEntity> subjects;
    private List<ParentTypeEntity> types;
    private List<String> subjectNames;
    private List<String> typeNames;

    /**
     * These four values feed query(). reset() sets them to empty strings, the same values the
     * unfiltered queries pass.
     */
    private String subjectValue;
    private String typeValue;
    private String startTime;
    private String endTime;

    private TimePickerView pvTime;
    private int clickTimeType;
    /**
     * Today's date, used as the fallback end date when a picked range is reversed.
     */
    private String currentTime;
    private String childId;

    Unbinder unbinder;
    private ProgressDialog progressDialog;
    private int clickType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grade_fragment_layout, null);
        // 获取控件
        unbinder = ButterKnife.bind(this, view);
        currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        userId = SPUtils.getSp(getContext(), "UserID");

        // The host activity may pass the children list under "childEntity". It can be null or
        // empty, and initDatas then fetches the list instead.
        childEntities = (List<ChildEntity>) getActivity().getIntent().getSerializableExtra("childEntity");
        progressDialog = new ProgressDialog(getContext());
        listPickUtil = new ListPickUtil(getContext());
        // Picks from listPickUtil come back through onOptionsSelect.
        listPickUtil.setSelClick(this);
        // initView must run first, because initEvent and later initDatas both use the adapter it
        // creates.
        initView();
        initEvent();
        return view;
    }

    /**
     * With no children passed in, asks for the user's children; onUserAllChildNext then picks the
     * first child and loads its grades. Otherwise it uses the first passed child straight away
     * with empty filters. Subject and type options are requested on both paths.
     */
    private void initDatas() {
        childSource = ChildDataSource.getInstance();
        childSource.setResultAllChild(this);
        childSource.setResultFilterScore(this);
        if (childEntities == null) {
            childSource.getUserAllChildrens(userId);
        } else if (childEntities.size() == 0) {
            childSource.getUserAllChildrens(userId);
        } else {
            gradeFragmentAdapter.setChildrens(childEntities);
            selectedChildEntity = childEntities.get(0);
            childId = selectedChildEntity.getId();
            childSource.setResultFilterScore(this);
            childSource.filterScore(childId, "", "", "", "");
        }
        childSource.setResultSubjectAndType(this);
        childSource.getSubjectAndTypeData();
    }

    /**
     * Each name list is built only while still null, so later calls keep the first list. The names
     * keep the same order as their entities, so a picker index selects both. If the user clicked a
     * header before the data arrived, clickType is already set and the picker opens here.
     */
    private void initSubjectAndTypeData() {
        if (subjects != null && subjectNames == null) {
            subjectNames = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                subjectNames.add(subjects.get(i).getName());
            }
            if (clickType == SUBJECT) {
                listPickUtil.showPick(subjectNames);
            }
        }
        if (types != null && typeNames == null) {
            typeNames = new ArrayList<>();
            for (int j = 0; j < types.size(); j++) {
                typeNames.add(types.get(j).getName());
            }
            if (clickType == TYPE) {
                listPickUtil.showPick(typeNames);
            }
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        gradeFragmentAdapter = new GradeFragmentAdapter(getContext());
        recycler.setAdapter(gradeFragmentAdapter);
        gradeFragmentAdapter.setBodyItemClickListener(this);
        gradeFragmentAdapter.setHeadItemClickListener(this);
        gradeFragmentAdapter.setChooseChildListener(this);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the unfiltered query for the current child. The filter
                // callbacks stop the spinner.
                childSource.filterScore(childId, "", "", "", "");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // options1 indexes both the name list and the entity list, which share an order. The label
        // goes to the header and the value is kept for the query.
        if (clickType == SUBJECT) {
            String s = subjectNames.get(options1);
            subjectValue = subjects.get(options1).getValue();
            gradeFragmentAdapter.setSubject(s);
        } else if (clickType == TYPE) {
            String t = typeNames.get(options1);
            typeValue = types.get(options1).getValue();
            gradeFragmentAdapter.setType(t);
        }
    }

    @Override
    public void chooseChildClick(ChildEntity childEntity) {
        selectedChildEntity = childEntity;
        childId = selectedChildEntity.getId();
        // The dialog is dismissed in onFilterScoreNext or onFilterScoreError.
        progressDialog.show();
        childSource.filterScore(childId, "", "", "", "");
    }

    @Override
    public void bodyItemClick(ChildGradeEntity body) {
        // Request code 20521. onActivityResult reloads on result code 20518 and does not check the
        // request code.
        startActivityForResult(new Intent(getContext(), LookGradeActivity.class).putExtra("gradeEntity", body).
                        putExtra("childEntity", selectedChildEntity),
                20521);
    }

    @Override
    public void chooseSubject() {
        clickType = SUBJECT;
        // If the names are not loaded yet, the data is fetched with a dialog shown. Because
        // clickType was set just before, initSubjectAndTypeData opens the subject picker when the
        // data arrives.
        if (subjectNames != null) {
            listPickUtil.showPick(subjectNames);
        } else {
            progressDialog.show();
            childSource.getSubjectAndTypeData();
        }
    }

    @Override
    public void chooseType() {
        clickType = TYPE;
        if (typeNames != null) {
            listPickUtil.showPick(typeNames);
        } else {
            progressDialog.show();
            childSource.getSubjectAndTypeData();
        }
    }

    @Override
    public void startTime() {
        // Setting clickTimeType after show still works, because the select callback only reads it
        // later, when a date is confirmed.
        showTimePicker();
        clickTimeType = START_TIME;
    }

    @Override
    public void endTime() {
        showTimePicker();
        clickTimeType = END_TIME;
    }

    @Override
    public void reset() {
        subjectValue = "";
        typeValue = "";
        startTime = "";
        endTime = "";
        // Only the header display and the stored filter values are cleared. The list keeps its
        // grades until the next query.
        gradeFragmentAdapter.ResetHead();
    }

    @Override
    public void query() {
        progressDialog.show();
        // The start and end strings are run through StringUtil.getMDS before they are sent with
        // the subject and type values.
        childSource.filterScore(childId, subjectValue, typeValue, StringUtil.getMDS(startTime), StringUtil.getMDS(endTime));
    }

    private void showTimePicker() {
        // Ignores a second tap while a picker is open, so pickers do not stack.
        if (pvTime != null && pvTime.isShowing()) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so month 0 is January. The range ends at today, and
        // future dates cannot be picked.
        startDate.set(1990, 0, 1);
        endDate.set(year, month, day);
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = StringUtil.getStringDate(date);
                if (clickTimeType == START_TIME) {
                    startTime = time;
                    // For example, if the end is already set and the new start falls after it, the
                    // end becomes today and the header shows today.
                    if (!StringUtil.isEmpty(endTime)) {
                        if (!StringUtil.StartTimeBeforeEndTime(startTime, endTime)) {
                            endTime = currentTime;
                            gradeFragmentAdapter.setEndTime(currentTime);
                        }
                    }
                    gradeFragmentAdapter.setStartTime(time);
                } else if (clickTimeType == END_TIME) {
                    endTime = time;
                    if (!StringUtil.isEmpty(startTime)) {
                        // A picked end that is not after the start is replaced by today, both
                        // stored and shown.
                        if (!StringUtil.StartTimeBeforeEndTime(startTime, endTime)) {
                            endTime = currentTime;
                            gradeFragmentAdapter.setEndTime(currentTime);
                        } else {
                            gradeFragmentAdapter.setEndTime(time);
                        }
                    } else {
                        gradeFragmentAdapter.setEndTime(time);
                    }
                }
                // Clears the reference, so the next tap builds a new picker instead of returning
                // early.
                pvTime = null;
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.btn_sure)).setSubmitColor(0xFF66CCCC).setCancelColor(0xFF999999)
                .setTitleBgColor(0xFFFFFFFF).setLineSpacingMultiplier(2.0f).setContentTextSize(17).setOutSideCancelable(true)
                .isCyclic(false).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).isDialog(false).build();
        pvTime.show();
    }

    @Override
    public void onUserAllChildNext(List<ChildEntity> childEntityList) {
        // A null list changes nothing. An empty list is shown but stops before a child is
        // selected, so childId keeps its earlier value.
        if (childEntityList != null) {
            childEntities = childEntityList;
            gradeFragmentAdapter.setChildrens(childEntities);
            gradeFragmentAdapter.notifyDataSetChanged();
            if (childEntities.isEmpty()) {
                return;
            }
            selectedChildEntity = childEntities.get(0);
            childId = selectedChildEntity.getId();
            childSource.filterScore(childId, "", "", "", "");
        }
    }

    @Override
    public void onUserAllChildError(Throwable e) {
        // Only TException messages are shown; other errors are dropped without a message.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void onSubjectAndTypeNext(SubjectAndTypeEntity Entity) {
        // Also closes the dialog opened by chooseSubject or chooseType while the options loaded.
        progressDialog.dismiss();
        if (Entity != null) {
            subjects = Entity.getSubjects();
            types = Entity.getTestTypes();
            initSubjectAndTypeData();
        }
    }

    @Override
    public void onSubjectAndTypeError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void onFilterScoreNext(List<ChildGradeEntity> grades) {
        // Both indicators are stopped because either a refresh swipe or a dialog-showing call may
        // have started this query.
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        if (grades != null) {
            gradeFragmentAdapter.setGrades(grades);
            gradeFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilterScoreError(Throwable e) {
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }

    @Override
    public void isVisibleHint() {
        // The first call loads data, and later calls do nothing.
        if (isFirst) {
            initDatas();
            isFirst = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads children, grades and options. Subject and type name lists that are already built
        // are kept as they are.
        if (resultCode == 20518) {
            initDatas();
        }
    }
}

/*
 * Collects an "other" result record. The user picks one child from a paged grid of three per page,
 * a type fetched from the data source, a date and an optional remark of at most 200 characters,
 * and attaches photos or published videos. Children arrive through the activity's intent, and each
 * tap rebuilds every grid page with the new selection while keeping the current page. The type
 * picker opens only after the asynchronous byParentResult callback. saveClass checks the fields in
 * a fixed order and hands them to the inherited save() through inherited fields.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;
import com.zk.organ.ui.listener.ViewListener;
import com.zk.organ.ui.view.TextWatcherView;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.util.TimePickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own page-change listener and as the callback for the type request.
 */
public class ResultOtherFragment extends BasePhotoFragment implements PageChangeListener, ResultInterface.ByParentPresenter {

    private UserDataSource dataSource;
    private List<ChildEntity> headList;//头部小孩内容集合
    private String loginUserId;
    /**
     * setGrid appends pages here, so the list must be emptied before the pages are rebuilt.
     */
    private ArrayList<View> typeViewList = new ArrayList<>();//小孩三个一页
    /**
     * Index of the visible page, combined with an item's in-page position to find its index in
     * headList.
     */
    private int selPagePosition = 0;//当前页
    public String childSelId;//选择孩子
    public String typeSelValue;//类型ID 选中值
    public String time;//成果时间
    public String remark;//备注
    /**
     * Replaced by each type response; the picker's option index maps straight onto this list.
     */
    private List<ParentTypeEntity> typeList = new ArrayList<>();//父级类型
    private RecyclerGridViewChildAdapter recyclerGridViewAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_other_layout, null);
        ButterKnife.bind(this, view);
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        linearCheck.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cosPath = userId + "/other/";
        headList = (List<ChildEntity>) getActivity().getIntent().getSerializableExtra("childEntity");
        // With no child list no grid is built; otherwise the first child is preselected and its id
        // stored, so the child check passes without a tap.
        if (headList != null) {
            headList.get(0).setSel(0);
            childSelId = headList.get(0).getId();
            headPageNumber();
        }
        // Defaults the date to today, so the date check passes before the picker is used.
        time = StringUtil.getNowDate();
        tvTime.setText(StringUtil.getNowDate());
        etResultInfoInstall.addTextChangedListener(new TextWatcherView(listener));
        // Only the type row's click uses the data source.
        dataSource = UserDataSource.getInstance();
    }

    /**
     * 非空验证
     */
    private boolean requestEmpty() {
        // The remark is read but never checked, so an empty remark is accepted; checks stop at the
        // first missing field in the order child, type, date, attachment, each with its own toast.
        remark = etResultInfoInstall.getText().toString();
        if (StringUtil.isEmpty(childSelId)) {
            ToastUtil.show(getContext(), R.string.not_child);
            return false;
        }
        if (StringUtil.isEmpty(typeSelValue)) {
            ToastUtil.show(getContext(), R.string.type_not_text);
            return false;
        }
        if (StringUtil.isEmpty(time)) {
            ToastUtil.show(getContext(), R.string.time_not_text);
            return false;
        }
        if (adapter == null || adapter.getVisCount() == 0) {
            ToastUtil.show(getContext(), R.string.not_save_photo);
            return false;
        }
        return true;
    }

    /**
     * 保存btn 灰色
     */
    public boolean setEmptyFinish() {
        // Same conditions as requestEmpty but without toasts; true means something is still
        // missing.
        if (adapter == null || adapter.getVisCount() == 0 || StringUtil.isEmpty(childSelId) || StringUtil.isEmpty(typeSelValue) || StringUtil.isEmpty(time)) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.ll_type_time, R.id.ll_type, R.id.linear_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type_time:
                TimePickUtil timePickUtil = new TimePickUtil(getContext());
                timePickUtil.setSelClick(onTimeSelectListener);
                timePickUtil.setTime();
                break;
            case R.id.ll_type://类型
                // Registers this fragment for the reply before requesting, and the list is fetched
                // again on every tap; the picker opens in byParentResult.
                dataSource.setResultParent(this);
                dataSource.getByParent("", "otherClassify");
                break;
            case R.id.linear_check:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                break;
        }
    }

    //类型选择
    private void showType() {
        ListPickUtil listPickUtil = new ListPickUtil(getContext());
        listPickUtil.setSelClick(onListener);
        // Names keep typeList order, so the option index chosen in onListener selects the same
        // entry.
        List<String> s = new ArrayList<>();
        for (ParentTypeEntity typeEntity : typeList) {
            s.add(typeEntity.getName());
        }
        listPickUtil.showPick(s);
    }

    //设置grid
    private void setGrid(List<ChildEntity> data) {
        View layout = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView grid = (RecyclerView) layout.findViewById(R.id.recycler_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerGridViewAdapter = new RecyclerGridViewChildAdapter(getContext(), data, 0);
        grid.setAdapter(recyclerGridViewAdapter);
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(headClick);
        // Each call adds one page, and pages keep the order of the calls.
        typeViewList.add(layout);
    }


    /**
     * 小孩类别内容
     */
    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {
        @Override
        public void onItemClickListener(View view, int position, ChildEntity t) {
            childSelId = t.getId();
            int count = headList.size();
            // Cleared because headPageNumber appends a new page for every grid it builds.
            typeViewList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // The position is relative to the page, so the list index is page times three plus
                // position; for example page 1, position 2 is index 5. The chosen child gets 0 and
                // every other child gets -1.
                if (i == (selPagePosition * 3 + position)) {
                    headList.get(i).setSel(0);
                } else {
                    headList.get(i).setSel(-1);
                }
            }
            headPageNumber();
        }
    };

    //分页 每页 三个
    private void headPageNumber() {
        BigDecimal b1 = new BigDecimal(headList.size());
        BigDecimal b2 = new BigDecimal(3);
        // Size divided by three, rounded half-up to two decimals and then to one; a remainder
        // always yields .3 or .7, never a whole number, so the equality below means an exact
        // multiple. For example, 7 children give 2.3.
        BigDecimal radioVal = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).setScale(1, BigDecimal.ROUND_HALF_UP);//除3后的结果
        Double vDouble = radioVal.doubleValue();
        BigDecimal intVal = radioVal.setScale(0, BigDecimal.ROUND_DOWN);
        long vLong = intVal.longValue();
        int start, end;
        // Six children give 2.0, which equals 2, so the pages are [0,3) and [3,6); an empty list
        // gives 0.0 and no pages.
        if (vDouble == vLong) {//如果整除
            start = 0;
            for (int i = 0; i < vLong; i++) {
                end = (i + 1) * 3;
                setGrid(headList.subList(start, end));
                start = end;
            }
        } else if (vDouble < 1) {//除3小于1
            setGrid(headList);
        } else {//除3大于1
            start = 0;
            for (int i = 0; i < vLong; i++) {
                end = (i + 1) * 3;
                setGrid(headList.subList(start, end));
                start = end;
            }
            setGrid(headList.subList(Integer.valueOf(String.valueOf(vLong)) * 3, headList.size()));
        }
        viewPager.setAdapter(new AdViewPageAdapter(typeViewList));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        // Returns to the page that was showing before the rebuild.
        viewPager.setCurrentItem(selPagePosition);
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> typeEntities) {
        // Keeps the list so onListener can index it by the picked option.
        typeList = typeEntities;
        showType();
    }

    @Override
    public void byParentResultError(Throwable throwable) {
        // TException messages are shown as they are, and any other throwable shows the network failure.
        if (throwable instanceof TException) {
            TException tException = (TException) throwable;
            ToastUtil.show(getContext(), tException.getMessage());
        } else if (throwable != null) {
            ToastUtil.show(getContext(), R.string.net_no_sumbit_content);
        }
    }

    /**
     * 头部滑动监听
     */
    @Override
    public void onPageSelected(int i, int j) {
        // This index feeds headClick's list index and the page restored after a rebuild.
        selPagePosition = i;
    }


    OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View view) {
            // This formatted string is what requestEmpty checks and what saveClass sends.
            time = StringUtil.getStringDate(date);
            tvTime.setText(time);
        }
    };

    //类型选择
    OnOptionsSelectListener onListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int option1, int option2, int option3, View v) {
            String ts = typeList.get(option1).getName();
            tvTypeInfo.setText(ts);
            // The displayed name and the stored value come from the same entry.
            typeSelValue = typeList.get(option1).getValue();
        }
    };

    ViewListener listener = new ViewListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = etResultInfoInstall.getText();
            int len = editable.length();
            // Longer text is cut to its first 200 characters, and a repeated call at 200
            // characters passes this check. The cursor is clamped to the new end; for example, a
            // paste ending at 230 leaves it at 200.
            if (len > 200) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, 200);
                etResultInfoInstall.setText(newStr);
                editable = etResultInfoInstall.getText();
                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
                ToastUtil.show(getContext(), R.string.text_result_number);
            }
        }
    };

    /**
     * 上传成果
     */
    public void saveClass() {
        if (requestEmpty()) {
            // An empty result id, the fixed type "other" and the checked values are copied into
            // inherited fields, and the flag is set to true before save() runs.
            result_Id = "";
            chId = childSelId;
            h_Type = "other";
            h_Date = time;
            type_value = typeSelValue;
            rem = remark;
            submitAfterUpload = true;
            save();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only publish results are handled, and the two request codes below share one path.
        if (resultCode != TCVideoPublisherActivity.RESULT_PUBLISH) {
            return;
        }
        switch (requestCode) {
            case 8322:
            case 20531:
                if (data == null) {
                    return;
                }
                TXUGCPublishTypeDef.TXPublishResult result = (TXUGCPublishTypeDef.TXPublishResult) data.getSerializableExtra("Entity");
                // Only a zero return code adds the video; any other code adds nothing and shows
                // nothing.
                if (result.retCode == 0) {
                    FileCloudEntity cloudEntity = new FileCloudEntity();
                    // The video id goes in as the file path and the cover URL as the preview
                    // picture, typed "video", and the entry is added to both the adapter and
                    // photoUrl.
                    cloudEntity.setFilePath(result.videoId);
                    cloudEntity.setFileUrl(result.videoURL);
                    cloudEntity.setShowPicUrl(result.coverURL);
                    cloudEntity.setFileType("video");
                    adapter.setData(cloudEntity);
                    photoUrl.add(cloudEntity);
                }
                break;
        }


    }
}

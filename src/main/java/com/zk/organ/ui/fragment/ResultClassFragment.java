/*
 * Lets the user pick a child, a note category and a date, type a remark of at most 200 characters
 * and attach media, then submits them as a "note" record through the inherited save() path.
 * Children come from the activity intent and are laid out three per page in a ViewPager of grids.
 * A tap on a child rebuilds those pages to show the new selection. The category list is fetched on
 * demand from UserDataSource, which calls back byParentResult to open a picker. saveClass checks
 * the selection fields before copying them into inherited fields and calling save().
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
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;
import com.zk.organ.ui.listener.ViewListener;
import com.zk.organ.ui.view.TextWatcherView;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.util.TimePickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResultClassFragment extends BasePhotoFragment implements PageChangeListener, ResultInterface.ByParentPresenter {

    private UserDataSource dataSource;

    private ChildDataSource childSource;

    private RecyclerGridViewChildAdapter recyclerGridViewAdapter;

    //头部数据
    private List<ChildEntity> headList;
    //存当前的选中数据
    public String childSelId;
    public String typeSelValue;
    public String time;
    public String remark;

    /**
     * One inflated grid view per page of three children; setGrid appends to it, so it must be
     * replaced with a fresh list before the pages are rebuilt, or the old pages would stay in
     * front.
     */
    private ArrayList<View> typeViewList = new ArrayList<>();
    /**
     * Index of the page the user is on, kept by onPageSelected; it turns an in-page click position
     * into a headList index and restores the page after a rebuild.
     */
    private int selPagePosition = 0;

    /**
     * Category options from the last byParentResult; the picker's options1 index points into this
     * list.
     */
    private List<ParentTypeEntity> typeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_other_layout, null);
        ButterKnife.bind(this, view);
        childSource = ChildDataSource.getInstance();
        // Registers this fragment as the result callback on the shared ChildDataSource instance.
        childSource.setResultSaveChildScore(this);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Path prefix for this user's note files, stored in the inherited cosPath and built from
        // the inherited userId.
        cosPath = userId + "/note/";
        // The child list arrives serialized in the launching activity's intent under
        // "childEntity". When it is present, the first child is preselected (sel 0 marks the
        // selected child, -1 the others) and the pages are built.
        headList = (List<ChildEntity>) getActivity().getIntent().getSerializableExtra("childEntity");
        if (headList != null){
            headList.get(0).setSel(0);
            childSelId = headList.get(0).getId();
            headPageNumber();
        }
        // The date defaults to today, so a user who never opens the time picker still passes the
        // time check.
        time = StringUtil.getNowDate();
        tvTime.setText(time);
        // Each edit runs listener, which caps the remark at 200 characters.
        etResultInfoInstall.addTextChangedListener(new TextWatcherView(listener));
        // dataSource is assigned only here, and the category click depends on it.
        dataSource = UserDataSource.getInstance();
    }


    /**
     * Handles a tap in one page's grid, where position is relative to that page. Example: on page
     * 1 (selPagePosition 1), position 2 maps to headList index 2 + 1 * 3 = 5, which becomes the
     * only entry with sel 0.
     */
    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {
        @Override
        public void onItemClickListener(View v, int position, ChildEntity entity) {
            childSelId = entity.getId();
            int size = headList.size();
            // Starts from an empty page list so headPageNumber does not append the new grids after
            // the old ones.
            typeViewList = new ArrayList<>();
            for (int i = 0;i < size;i++){
                if (i == position + (selPagePosition * 3)){
                    headList.get(i).setSel(0);
                }else{
                    headList.get(i).setSel(-1);
                }
            }
            // Rebuilds every page so the grids show the new selection; setCurrentItem inside
            // headPageNumber keeps the user on the same page.
            headPageNumber();
        }
    };

    /**
     * 时间选择器
     */
    OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Stores the picked date as the string that is submitted later and shown in tvTime.
            time = StringUtil.getStringDate(date);
            tvTime.setText(time);
        }
    };

    OnOptionsSelectListener onListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is the picked row, which matches typeList because showType builds the rows
            // from typeList in order. The name is displayed and the value is kept for submission.
            String tx = typeList.get(options1).getName();
            tvTypeInfo.setText(tx);
            typeSelValue = typeList.get(options1).getValue();
        }
    };

    @OnClick({R.id.ll_type_time, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type_time:
                //时间点击
                TimePickUtil timePickUtil = new TimePickUtil(getContext());
                timePickUtil.setSelClick(onTimeSelectListener);
                timePickUtil.setTime();
                break;
            case R.id.ll_type:
                // Registers as the callback before making the request, since the list comes back
                // through byParentResult or byParentResultError.
                dataSource.setResultParent(this);
                // Requests categories with an empty parent and the key "noteClassify"; each click
                // fetches the list again.
                dataSource.getByParent("", "noteClassify");
                break;
        }
    }

    private void showType() {
        // Picker rows are the category names in typeList order, so the picked index maps straight
        // back to typeList.
        ListPickUtil pickUtil = new ListPickUtil(getContext());
        pickUtil.setSelClick(onListener);
        List<String> strings = new ArrayList<>();
        for (ParentTypeEntity entity : typeList) {
            strings.add(entity.getName());
        }
        pickUtil.showPick(strings);
    }

    ViewListener listener = new ViewListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole text rather than s. When it exceeds 200 characters, it is cut to the
            // first 200 and the cursor is restored, clamped to the new end. Example: typing at the
            // end of a 201-character text leaves the cursor at 201, which is clamped to 200. If
            // setText re-enters this listener, the length is 200 and the branch is skipped.
            Editable editable = etResultInfoInstall.getText();
            int len = editable.length();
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
     * Inflates one three-column grid page for the given slice of children, sends item taps to
     * headClick and appends the page to typeViewList. The recyclerGridViewAdapter field ends up
     * holding only the last page's adapter.
     */
    private void setGrid(List<ChildEntity> tList) {
        View default_grid = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView recyclerView = default_grid.findViewById(R.id.recycler_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerGridViewAdapter = new RecyclerGridViewChildAdapter(getContext(), tList, 0);
        recyclerView.setAdapter(recyclerGridViewAdapter);
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(headClick);
        typeViewList.add(default_grid);
    }

    /**
     * Splits headList into pages of three and installs them in the pager. The count is divided by
     * 3 to two decimals, rounded to one decimal, then truncated. For 6 children, 2.0 equals 2,
     * giving two full pages. For 7, 2.33 rounds to 2.3, giving pages [0,3) and [3,6) plus a
     * remainder page [6,7). For 2, 0.67 rounds to 0.7, which is below 1, so one page holds
     * everything. A new adapter is set on every call.
     */
    private void headPageNumber() {
        int sel = headList.size();
        BigDecimal decimal = new BigDecimal(sel);
        BigDecimal divide = decimal.divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal temp = divide.setScale(1, BigDecimal.ROUND_HALF_UP);
        Double pageInt = temp.doubleValue();
        long l = temp.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        int len = (int) l;
        int begin = 0;
        int end = 0;
        if (pageInt == l) { //等于整数的
            for (int i = 0; i < len; i++) {
                end = (i + 1) * 3;
                setGrid(headList.subList(begin, end));
                begin = end;
            }
        } else {
            if (pageInt < 1) {
                setGrid(headList);
            } else {
                for (int i = 0; i < len; i++) {
                    end = (i + 1) * 3;
                    setGrid(headList.subList(begin, end));
                    begin = end;
                }
                // The remainder page starts at l * 3, the first child not placed on a full page.
                setGrid(headList.subList(Integer.valueOf(String.valueOf(l)) * 3, headList.size()));

            }
        }
        viewPager.setAdapter(new AdViewPageAdapter(typeViewList));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setCurrentItem(selPagePosition);
    }

    /**
     * Handles a returned video upload. Only for this result code with non-null data and a retCode
     * of 0 are the video id, URL and cover URL turned into a FileCloudEntity of type "video". That
     * entity is shown in the inherited adapter and added to photoUrl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0x5032 && data != null) {
            TXUGCPublishTypeDef.TXPublishResult result = (TXUGCPublishTypeDef.TXPublishResult) data.getSerializableExtra("Entity");
            if (result.retCode == 0) {
                FileCloudEntity entity = new FileCloudEntity();
                entity.setFilePath(result.videoId);
                entity.setFileUrl(result.videoURL);
                entity.setShowPicUrl(result.coverURL);
                entity.setFileType("video");
                adapter.setData(entity);
                photoUrl.add(entity);
            }
        }
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> types) {
        // Keeps the list so that onListener can map the picker's index back to an entry.
        typeList = types;
        showType();
    }

    @Override
    public void byParentResultError(Throwable t) {
        // Only TException messages are shown; any other error is dropped without feedback.
        if (t instanceof TException){
            TException exception = (TException) t;
            ToastUtil.show(getContext(),exception.getMessage());
        }
    }

    @Override
    public void onPageSelected(int arg0,int key) {
        // arg0 is the page now shown; key is not used here.
        selPagePosition = arg0;
    }

    /**
     * Only when requestEmpty passes are the selections copied into inherited fields, with an empty
     * result_Id, type "note" and submitAfterUpload set to true, before save() is called.
     */
    public void saveClass() {
        if (requestEmpty()) {
            result_Id = "";
            chId = childSelId;
            h_Type = "note";
            h_Date = time;
            type_value = typeSelValue;
            rem = remark;
            submitAfterUpload = true;
            save();
        }
    }


    /**
     * Returns true when everything required is present, despite its name. The checks run in order:
     * child, category, date, then at least one visible attachment, and only the first failure's
     * toast is shown. The remark is read first so it is current even when a check fails.
     */
    private boolean requestEmpty() {
        remark = etResultInfoInstall.getText().toString();
        if (StringUtil.isEmpty(childSelId)) {
            ToastUtil.show(getContext(), R.string.not_child);
            return false;
        } else if (StringUtil.isEmpty(typeSelValue)) {
            ToastUtil.show(getContext(), R.string.type_not_text);
            return false;
        } else if (StringUtil.isEmpty(time)) {
            ToastUtil.show(getContext(), R.string.time_not_text);
            return false;
        } else if (adapter == null || adapter.getVisCount() == 0) {
            ToastUtil.show(getContext(), R.string.not_save_photo);
            return false;
        }
        return true;
    }

    /**
     * Returns true when any required item is missing: a visible attachment, the child, the
     * category or the date. It is the reverse of requestEmpty's result and shows no toasts.
     */
    public boolean setEmptyFinish() {
        if (adapter == null || adapter.getVisCount() == 0) {
            return true;
        } else if (StringUtil.isEmpty(childSelId)) {
            return true;
        } else if (StringUtil.isEmpty(typeSelValue)) {
            return true;
        } else if (StringUtil.isEmpty(time)) {
            return true;
        }
        return false;
    }
}

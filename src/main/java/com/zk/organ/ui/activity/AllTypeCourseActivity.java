/*
 * A two-level course-category picker. The left list holds top-level categories, the right list
 * holds the subcategories of the selected one, and tapping a right-hand row opens
 * SearchOrganActivity with the chosen names and ids. intData starts loading with a
 * "courseClassifyOne" request, and each answer arrives in byParentResult. byParentResult treats a
 * list as top-level when its first entry has no parent id. A top-level answer selects the first
 * category and at once requests its "courseClassifyTwo" children, so opening the screen issues two
 * requests. The location read from "tip_bean" is passed on to the search screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.FirstListAdapter;
import com.zk.organ.ui.adapte.SecondListAdapter;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class AllTypeCourseActivity extends BaseActivity implements ResultInterface.ByParentPresenter {

    @BindView(R.id.first_list)
    ListView firstListView;
    @BindView(R.id.second_list)
    ListView secondListView;
    @BindView(R.id.iv_second_search_back)
    ImageView ivSecondSearchBack;
    /**
     * Read from the "tip_bean" extra and only forwarded, under the same key, to
     * SearchOrganActivity.
     */
    private TipLocation tip;
    private List<ParentTypeEntity> firstArrayList;
    private List<ParentTypeEntity> secondArrayList;
    private FirstListAdapter mFirstAdapter;
    private SecondListAdapter mSecondAdapter;
    private UserDataSource userDataSource;
    /**
     * Name of the selected top-level category, sent as type_name when the first right-hand row is
     * tapped.
     */
    private String parentName;
    /**
     * Index into firstArrayList of the selected left row; it starts at 0, which matches the
     * setCurrentPos(0) applied when the top-level list loads.
     */
    private int firstListViewCurrentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_type_course_layout);
        ButterKnife.bind(this);

        tip = getIntent().getParcelableExtra("tip_bean");
        intData();
        initView();
        initEvent();
    }

    private void initEvent() {
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left-row highlight and the stored index change at once, but the right list
                // changes only when byParentResult delivers the children.
                mFirstAdapter.setCurrentPos(position);
                firstListViewCurrentPosition = position;
                parentName = firstArrayList.get(position).getName();
                mFirstAdapter.notifyDataSetChanged();
                userDataSource.getByParent(firstArrayList.get(position).getId(), "courseClassifyTwo");
            }
        });

        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps navigate only while the adapter's skip state is true, which initView sets.
                if (mSecondAdapter.getSkipState()) {
                    // The top-level entry's value, not its name, becomes type_value when no
                    // subcategory value is chosen.
                    String firstTypeName = firstArrayList.get(firstListViewCurrentPosition).getValue();
                    String firstId = firstArrayList.get(firstListViewCurrentPosition).getId();

                    String typeValue = "";
                    String secondId = "";
                    String childId = "";
                    Intent intent = new Intent(AllTypeCourseActivity.this, SearchOrganActivity.class);
                    String secondNameTemp = "";
                    // position 0 stands for the whole first-level type; later rows map to secondArrayList[position - 1]
                    if (position > 0) {
                        typeValue = secondArrayList.get(position - 1).getName();
                        secondNameTemp = secondArrayList.get(position - 1).getValue();
                        secondId = secondArrayList.get(position - 1).getId();
                    }
                    // For example, position 0 gives parentName, and position 2 gives the name of
                    // secondArrayList entry 1.
                    String typeName = "";
                    if (position == 0) {
                        typeName = parentName;
                    } else {
                        typeName = typeValue;
                    }
                    intent.putExtra("secondPosition", position);
                    intent.putExtra("firstPosition", firstListViewCurrentPosition);
                    intent.putExtra("tip_bean", tip);
                    intent.putExtra("type_name", typeName);
                    // When there is no subcategory value (position 0, or a row whose value is
                    // empty), the search gets the top-level value, an empty parent_id and the
                    // top-level id as child_id. Otherwise parent_id is the top-level id and
                    // child_id is the subcategory id.
                    if (StringUtil.isEmpty(secondNameTemp)) {
                        intent.putExtra("type_value", firstTypeName);
                        intent.putExtra("parent_id", "");
                        intent.putExtra("child_id", firstId);
                    } else {
                        intent.putExtra("type_value", secondNameTemp);
                        intent.putExtra("parent_id", firstId);
                        intent.putExtra("child_id", secondId);
                    }
                    startActivity(intent);
                    // Finishing means that going back from the search screen skips this picker.
                    finish();
                }

            }
        });

    }


    private void intData() {
        firstArrayList = new ArrayList<>();
        secondArrayList = new ArrayList<>();
        // The activity registers as the result receiver before the first request, so the answer
        // reaches byParentResult.
        userDataSource = UserDataSource.getInstance();
        userDataSource.setResultParent(this);
        // An empty parent id asks for the top-level categories.
        userDataSource.getByParent("", "courseClassifyOne");

    }

    private void initView() {
        mFirstAdapter = new FirstListAdapter(this);
        mSecondAdapter = new SecondListAdapter(this);
        // Turns on navigation for right-list taps; without it the second listener would do
        // nothing.
        mSecondAdapter.setSkipState(true);
        firstListView.setAdapter(mFirstAdapter);
        secondListView.setAdapter(mSecondAdapter);
    }


    @Override
    public void byParentResult(List<ParentTypeEntity> byParent) {
        // An empty result clears the right-hand list, and the left list keeps its previous contents.
        if (byParent.size() == 0) {
            secondArrayList = new ArrayList<>();
            mSecondAdapter.setData((ArrayList<ParentTypeEntity>) secondArrayList);
            mSecondAdapter.notifyDataSetChanged();
            return;
        }
        ParentTypeEntity dataBean = byParent.get(0);
        // An empty parent id on the first entry marks the whole list as top-level.
        if (StringUtil.isEmpty(dataBean.getParentId())) {
            firstArrayList = byParent;
            // The cast requires the data source to deliver an ArrayList, since any other List type
            // throws ClassCastException here.
            mFirstAdapter.setData((ArrayList<ParentTypeEntity>) firstArrayList);
            mFirstAdapter.setCurrentPos(0);
            parentName = firstArrayList.get(0).getName();
            mFirstAdapter.notifyDataSetChanged();
            // The children of the first category are requested straight away, so the right list is
            // filled without a tap.
            userDataSource.getByParent(dataBean.getId(), "courseClassifyTwo");
        } else {
            secondArrayList = byParent;
            mSecondAdapter.setData((ArrayList<ParentTypeEntity>) secondArrayList);
            // Each new subcategory list resets the right-hand highlight to its first row.
            mSecondAdapter.setCurrentPos(0);
            mSecondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void byParentResultError(Throwable ex) {
        // Only TException messages are shown as a toast, and other throwables give no feedback.
        if (ex instanceof TException) {
            TException exception = (TException) ex;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    @OnClick(R.id.iv_second_search_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_second_search_back:
                // Back opens HomeActivity explicitly and finishes this screen, rather than
                // returning to whichever screen launched it.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}

/*
 * Lets the user pick up to three main-business labels from a grouped list and sends the picks back
 * to the calling screen. onCreate binds the views, registers this activity as the UserDataSource's
 * by-parent callback, builds both lists in initEvent, then asks for all types in initData. The
 * answer arrives in byParentResult, which fills the grouped list. The grouped list's tap listener
 * and the chosen-strip delete listener both edit choosedLabels and the HomeEntity selected flags,
 * keeping the counter, strip and hint in step. Saving returns choosedLabels in a Bundle, and
 * onDestroy removes the callback.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChoosedLabeEntity;
import com.zk.organ.trunk.entity.HomeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MainBusinessAdapter;
import com.zk.organ.ui.adapte.MainBusinessListAdapter;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构主营业务页面
 */

public class OrganMainBusinessActivity extends BaseActivity implements ResultInterface.ByParentPresenter {
    @BindView(R.id.main_business_back)
    FrameLayout mainBusinessBack;
    @BindView(R.id.txt_main_business_save)
    TextView txtMainBusinessSave;
    @BindView(R.id.txt_sum)
    TextView txtSum;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.recycler_main_business)
    RecyclerView recyclerChoosedLabel;
    @BindView(R.id.recycler_main_business_list)
    RecyclerView recyclerViewBusinessList;
    /**
     * Created on the first showMyDialog call and reused after that.
     */
    private CustomDialog customDialog;
    //已选中的标签集合，有则进行显示，并提供修改（删除）操作
    private List<ChoosedLabeEntity> choosedLabels;
    //主营业务列表适配器
    private MainBusinessListAdapter businessListAdapter;
    /**
     * Adapter for the horizontal strip of chosen labels; it also keeps the full type list so its
     * delete callback can hand it back as parentTypeEntities.
     */
    private MainBusinessAdapter businessAdapter;
    /**
     * Shared UserDataSource instance; this activity is its by-parent result receiver from onCreate
     * until onDestroy.
     */
    private UserDataSource dataSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_main_business_layout);
        ButterKnife.bind(this);
        dataSource=UserDataSource.getInstance();
        // Registered before initData calls getHomeAllType, so the reply has a receiver.
        dataSource.setResultParent(this);
        // initEvent must run before initData, because initData uses businessAdapter, which
        // initEvent creates.
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (dataSource != null) {
            // Clears the callback so the shared data source does not call back into a destroyed
            // activity.
            dataSource.setResultParent(null);
        }
        super.onDestroy();
    }

    private void initData() {
        //数据初始化前，先将已存在的数据显示在页面上，有删除和修改功能
        if (choosedLabels == null) {
            choosedLabels = new ArrayList<>();
        }
        if (choosedLabels != null && choosedLabels.size() > 0) {
            txtSum.setText(choosedLabels.size() + "");
            businessAdapter.setList(choosedLabels);
            businessAdapter.notifyDataSetChanged();
            txtHint.setVisibility(View.GONE);
        }
        // Requests the grouped type list; the reply comes through byParentResult or
        // byParentResultError.
        dataSource.getHomeAllType();
    }

    private void initEvent() {
        //已选中标签布局初始化
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerChoosedLabel.setLayoutManager(manager);
        businessAdapter = new MainBusinessAdapter();
        recyclerChoosedLabel.setAdapter(businessAdapter);
        //已选中标签适配器的点击事件――删除操作
        businessAdapter.setOnItemDeleteListener(new MainBusinessAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position, List<ChoosedLabeEntity> entities, List<ParentTypeEntity> parentTypeEntities) {
                //点击删除时，已选中标签集合进行对应的数据删除；
                ChoosedLabeEntity entity = entities.get(position);
                // The entity is read before removal because its stored group and child positions
                // are needed to reset the matching item in the grouped list.
                entities.remove(position);
                businessAdapter.notifyDataSetChanged();
                //更新已选数量
                txtSum.setText(choosedLabels.size() + "");
                //把删除的标签对应的二级列表项设为未选中状态，更新列表
                int parentPosition = entity.getParentPosition();
                int childPosition = entity.getChildPosition();
                HomeEntity homeEntity = entity.getHomeEntity();
                homeEntity.setSelected(false);
                // Writes the deselected HomeEntity back into its group's dicts at the child
                // position saved when it was added, for example group 1, child 4, so the grouped
                // list redraws it as unselected.
                parentTypeEntities.get(parentPosition).getDicts().set(childPosition, homeEntity);
                businessListAdapter.setList(parentTypeEntities);
                businessListAdapter.notifyDataSetChanged();
                // After the last label is removed, the strip is hidden and the hint shown again.
                if (entities.size() <= 0) {
                    //已经没有已选择标签的情况，隐藏展示已选择标签的布局
                    recyclerChoosedLabel.setVisibility(View.GONE);
                    txtHint.setVisibility(View.VISIBLE);
                }
            }
        });
        //主营业务列表初始化
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewBusinessList.setLayoutManager(manager1);
        businessListAdapter = new MainBusinessListAdapter(this);
        recyclerViewBusinessList.setAdapter(businessListAdapter);
        businessListAdapter.setOnLabelSelectedListener(new MainBusinessListAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(TextView textView, HomeEntity homeEntity, int groupPosition, int childPosition) {
                // A tap toggles the label: a selected one is removed from choosedLabels by
                // matching id, and an unselected one is added if there is room.
                if (homeEntity.getSelected()) {
                    //点击已选中项，取消选中
                    homeEntity.setSelected(false);
                    textView.setSelected(false);
                    // Matches on id because the chosen entry is a ChoosedLabeEntity wrapping the
                    // HomeEntity, not the HomeEntity itself.
                    for (int i = 0; i < choosedLabels.size(); i++) {
                        if (homeEntity.getId().equals(choosedLabels.get(i).getId())) {
                            choosedLabels.remove(i);
                        }
                    }
                    businessAdapter.setList(choosedLabels);
                    businessAdapter.notifyDataSetChanged();
                    txtSum.setText(choosedLabels.size() + "");
                    if (choosedLabels.size() <= 0) {
                        recyclerChoosedLabel.setVisibility(View.GONE);
                        txtHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Caps the selection at three. With three chosen, 3 > 2 returns and nothing
                    // changes. With two chosen, the tap goes through and the size becomes 3.
                    if (choosedLabels.size() > 2) {
                        return;
                    }
                    //添加选中项
                    homeEntity.setSelected(true);
                    textView.setSelected(true);
                    // The new entry records its group and child positions so the delete callback
                    // and byParentResult can find the item in the grouped list again.
                    ChoosedLabeEntity labelEntity = new ChoosedLabeEntity();
                    labelEntity.setChildPosition(childPosition);
                    labelEntity.setParentPosition(groupPosition);
                    labelEntity.setId(homeEntity.getId());
                    labelEntity.setHomeEntity(homeEntity);
                    choosedLabels.add(labelEntity);
                    txtSum.setText(choosedLabels.size() + "");
                    businessAdapter.setList(choosedLabels);
                    businessAdapter.notifyDataSetChanged();
                    if (choosedLabels.size() > 0) {
                        recyclerChoosedLabel.setVisibility(View.VISIBLE);
                        txtHint.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @OnClick({R.id.main_business_back, R.id.txt_main_business_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_business_back:
                finish();
                break;
            case R.id.txt_main_business_save:
                // Saving with no labels only shows a notice dialog, and the screen stays open.
                if (choosedLabels.size() <= 0) {
                    showMyDialog(getString(R.string.save_info_is_null));
                } else {
                    Bundle bundle = new Bundle();
                    // The cast holds because choosedLabels is created as an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("choosedLabels", (Serializable) choosedLabels);
                    Intent intent = new Intent();
                    intent.putExtra("bundle", bundle);
                    // Hands the bundle back under the key "bundle" with result code 20497, then
                    // closes.
                    setResult(20497, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows a content-only dialog: the title and submit button are hidden, and the cancel button
     * carries the confirm text in #66cccc.
     */
    public void showMyDialog(String content) {
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.goneSumbit();
        customDialog.setCancel(getString(R.string.btn_sure));
        customDialog.setCancelColor("#66cccc");
        customDialog.setContent(content);
        customDialog.show();
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> typeEntity) {
        // A null list is ignored, leaving the grouped list as it was.
        if (typeEntity != null) {
            //已有选中标签时，在列表中恢复其选中状态
            if (choosedLabels != null && choosedLabels.size() > 0) {
                for (int i = 0; i < choosedLabels.size(); i++) {
                    ChoosedLabeEntity labeEntity = choosedLabels.get(i);
                    int parentPosition = labeEntity.getParentPosition();
                    int childPosition = labeEntity.getChildPosition();
                    HomeEntity homeEntity = labeEntity.getHomeEntity();
                    homeEntity.setSelected(true);
                    // Replaces the freshly loaded item at each saved position with the chosen
                    // HomeEntity marked selected, so earlier picks show as selected. This relies
                    // on the new list having the same group and child order.
                    typeEntity.get(parentPosition).getDicts().set(childPosition, homeEntity);
                }
            }

            businessListAdapter.setList(typeEntity);
            // The chosen-label adapter keeps this list so its delete callback can pass it back.
            businessAdapter.setParentList(typeEntity);
            businessListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void byParentResultError(Throwable e) {
        // Only TException messages are shown as a toast; other errors produce no message.
        if(e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }
}

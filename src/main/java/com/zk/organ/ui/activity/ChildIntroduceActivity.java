/*
 * Shows the details of one child, which arrives as a serialized ChildEntity under the extra
 * childEntity. The screen fills in the photo, name, age, sex, grade and code, plus the other
 * parents who follow the same child. onCreate sets up a horizontal list, then initData fills every
 * view from the entity. The edit button opens EditChildrenActivity with the same entity. When that
 * screen answers with result 20517, the updated entity and update flag go on to this screen's
 * caller with result 20516, and this screen closes.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.AttentionChildForParentAdapter;
import com.zk.organ.ui.view.SpaceItemDecoration;

import java.util.List;

/**
 * 孩子管理的详情介绍 界面
 */
public class ChildIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.sdv_child_img)
    SimpleDraweeView sdvChildImg;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_child_code_one)
    TextView tvChildCodeOne;
    @BindView(R.id.tv_child_code_two)
    TextView tvChildCodeTwo;
    @BindView(R.id.tv_parent_count)
    TextView tvPatentCount;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.relat_parent_count)
    RelativeLayout relatParentCount;
    private ChildEntity childEntity;//家长所拥有的孩子的对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_introduce_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        initRecycler();
        initData();
    }

    /**
     * Only the layout manager is set here; the adapter is attached in initData, and only when
     * there are parents to show.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setFocusable(false);
    }

    private void initData() {
        //获取跳转传过来的对象
        childEntity = (ChildEntity) getIntent().getSerializableExtra("childEntity");
        // With no entity in the Intent, every view keeps its layout defaults and the parent list
        // stays without an adapter.
        if (childEntity != null) {
            String childrenImg = childEntity.getChildrenImg();
            String name = childEntity.getName();
            String childrenSex = childEntity.getChildrenSex();
            String childrenBirth = childEntity.getChildrenBirth();
            String childrenGradeName = childEntity.getChildrenGradeName();
            String code = childEntity.getCode();
            // userList is a raw List and is handed to the adapter unchanged.
            List userList = childEntity.getUserList();
            // Sex codes W and M are mapped to localized strings; any other value, including null,
            // is shown as received.
            if ("W".equals(childrenSex)) {
                childrenSex = getString(R.string.women);
            } else if ("M".equals(childrenSex)) {
                childrenSex = getString(R.string.man);
            }

            // The image path is appended to a fixed base address, so a null path becomes the
            // literal text null inside the URI.
            sdvChildImg.setImageURI(Uri.parse("https://cdn.app.example/" + childrenImg));
            tvChildName.setText(name);
            // Age comes from the birth string through StringUtil; a negative result is raised to
            // 0, so the label then reads 0岁.
            int age = StringUtil.getAge(StringUtil.getDate(childrenBirth));
            if (age < 0) {
                age = 0;
            }
            tvBirth.setText(String.valueOf(age) + "岁");
            tvSex.setText(childrenSex);
            tvGrade.setText(childrenGradeName);
            tvChildCodeOne.setText(name + "的编码");
            tvChildCodeTwo.setText(code);
            //和我一起关注该孩子的家长列表
            if (null == userList || userList.size() <= 0) {
                // An empty or missing list hides both the header row and the list itself, which
                // also removes the entry point to AllFamilyActivity.
                relatParentCount.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
            } else {
                relatParentCount.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                // For example, a list of three users gives the text 有3位家长与我共同关注 followed by the
                // child's name.
                tvPatentCount.setText("有" + userList.size() + "位家长与我共同关注" + name);
                AttentionChildForParentAdapter adapter = new AttentionChildForParentAdapter(this, "noName");
                adapter.setUserEntities(userList);
                recycler.setAdapter(adapter);
                // The d_14 dimension, converted to pixels, is passed as the first spacing value of
                // SpaceItemDecoration, and the other three are 0.
                int dp = getResources().getDimensionPixelOffset(R.dimen.d_14);
                recycler.addItemDecoration(new SpaceItemDecoration(dp, 0, 0, 0));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.relat_parent_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Request code 20516 is the one onActivityResult matches to forward an edit
                // result.
                startActivityForResult(new Intent(this, EditChildrenActivity.class)
                        .putExtra("childEntity", childEntity), 20516);
                break;
            case R.id.relat_parent_count:
                // The family list is opened without expecting any result back.
                startActivity(new Intent(this, AllFamilyActivity.class).putExtra("childEntity", childEntity));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a cancelled edit, leaves this screen open and
        // unchanged.
        if (requestCode == 20516 && resultCode == 20517) {
            // A matching result without an Intent is ignored, and the screen stays open.
            if (null == data) {
                return;
            }
            ChildEntity entity = (ChildEntity) data.getSerializableExtra("singleChildEntity");
            String update = data.getStringExtra("update");
            // The entity and update string are passed on unchanged, so either is null here if the
            // edit screen did not set it.
            setResult(20516, new Intent().putExtra("singleChildEntity", entity).putExtra("update",update));
            finish();
        }

    }
}

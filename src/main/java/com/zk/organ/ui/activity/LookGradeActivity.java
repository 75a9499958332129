/*
 * Shows one child's grade record in a vertical list, using the grade and child entities passed in
 * the intent. LookGradeAdapter takes the record, the child and the score pictures. Tapping a
 * picture opens PhotoVideoViewActivity at that picture. The "编辑" title button opens
 * InstallGradeActivity for result with request code 20518. When that activity returns 20520, this
 * screen returns 20518 to its own caller and closes.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.LookGradeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LookGradeActivity extends BaseActivity {
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private ChildGradeEntity gradeEntity; //成绩数据
    private ChildEntity childEntity; //孩子信息
    private List<FileCloudEntity> childScorePicEntities; //查看成绩图片用,跳转大图用

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_grade_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(LookGradeActivity.this, R.color.c_e6e6e6);
        initData();
        initView();
    }

    private void initData() {
        // Both extras must be present. If "gradeEntity" is missing, the next line throws a
        // NullPointerException when it reads the pictures.
        gradeEntity = (ChildGradeEntity) getIntent().getParcelableExtra("gradeEntity");
        childEntity = (ChildEntity) getIntent().getSerializableExtra("childEntity");
        childScorePicEntities = gradeEntity.getChildrenScorePics();
    }

    private void initView() {
        // Restyles the shared title bar: gray back icon, light background, and the right-hand text
        // shown as the edit button.
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_fffdf7));
        titleInfo.setText("查看成绩");
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setTextColor(getResources().getColor(R.color.c_333333));
        tvNext.setText("编辑");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LookGradeActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        // The adapter gets all its data before it is attached, so the first layout already shows
        // the full record.
        LookGradeAdapter lookGradeAdapter = new LookGradeAdapter();
        lookGradeAdapter.setGradeEntity(gradeEntity);
        lookGradeAdapter.setChildEntity(childEntity);
        lookGradeAdapter.setScorePicDatas(childScorePicEntities);
        recycler.setAdapter(lookGradeAdapter);
        lookGradeAdapter.setOnItemClickListener(new LookGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<FileCloudEntity> fileCloudEntities, int pos) {
                List<String> stringList = new ArrayList<>();
                for (FileCloudEntity fileCloudEntity : fileCloudEntities) {
                    stringList.add(fileCloudEntity.getFileUrl());
                }
                Intent intent = new Intent(LookGradeActivity.this, PhotoVideoViewActivity.class);
                // The cast succeeds only if the adapter hands over an ArrayList. The viewer gets
                // the whole picture list.
                intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) fileCloudEntities);
                // Tells the viewer which picture in the list to show first.
                intent.putExtra("click_position", pos);
                startActivity(intent);
            }


        });
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next: //编辑
                Intent intent = new Intent(LookGradeActivity.this, InstallGradeActivity.class);
                // The child is passed under "singleChildEntity", and the request code is also sent
                // as an extra so the editor can read it.
                intent.putExtra("singleChildEntity", childEntity);
                intent.putExtra("gradeEntity", gradeEntity);
                intent.putExtra("requestCode", 20518);
                startActivityForResult(intent, 20518);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20518: //修改成绩后的结果返回
                // Any other result code, such as leaving the editor without saving, keeps this
                // screen open.
                if (resultCode == 20520) {
                    //编辑成功后，返回上个页面
                    setResult(20518);
                    finish();
                }
                break;
        }
    }
}

/*
 * Shows a saved child read-only from the "childEntity" extra and, on save, returns that same
 * entity unchanged with result code 20515. initData maps the stored sex codes M and W back to
 * display labels, formats the birth value with StringUtil.getYMD, and loads the photo from a fixed
 * remote base address joined with the stored image value.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.StringUtil;

public class AddChildInfoPriorActivity extends BaseShowActivity {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.sdv_child_img)
    SimpleDraweeView sdvChildImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.linear_child_info_two)
    LinearLayout linearChildInfoTwo;

    /**
     * Read once in initData and handed back untouched by the save button.
     */
    private ChildEntity existingChildEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_child_info_prior_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        initTitleView();
        initData();
    }

    private void initTitleView() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setVisibility(View.VISIBLE);
        titleInfo.setText("孩子信息");

        // Besides back, this screen's only action is the Save label in the title bar.
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(R.string.save);
        tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
    }

    private void initData() {
        // The extra is required, since the getters below are called on it directly.
        existingChildEntity = (ChildEntity) getIntent().getSerializableExtra("childEntity"); // 已经存在的孩子

        String childrenImg = existingChildEntity.getChildrenImg();
        String name = existingChildEntity.getName();
        String childrenSex = existingChildEntity.getChildrenSex();
        String childrenBirth = existingChildEntity.getChildrenBirth();
        String ymd = StringUtil.getYMD(childrenBirth);
        String childrenGrade = existingChildEntity.getChildrenGradeName();
        // Reverses the M/W coding applied when the child was saved; any other value is shown as
        // stored.
        if ("M".equals(childrenSex)) {
            childrenSex = getString(R.string.man);
        } else if ("W".equals(childrenSex)) {
            childrenSex = getString(R.string.women);
        }
        // The stored image value is appended to a fixed remote base address instead of being
        // treated as a local file.
        sdvChildImg.setImageURI(Uri.parse("https://images.example/" + childrenImg));
        tvName.setText(name);
        tvSex.setText(childrenSex);
        tvAge.setText(ymd);
        tvGrade.setText(childrenGrade);
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                // Returns the entity exactly as received; nothing on this screen edits it.
                setResult(20515, new Intent().putExtra("childEntity", existingChildEntity));
                finish();
                break;
        }
    }
}

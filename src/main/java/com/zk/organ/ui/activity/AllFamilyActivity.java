/*
 * Lists the family members who share following of one child. The ChildEntity arrives as the
 * serializable "childEntity" extra. Its user list fills a vertical RecyclerView and a summary line
 * that gives the count and the child's name. onCreate styles the title bar, creates the adapter
 * and only then loads data, because initData writes into parentAdapter and would fail if the
 * adapter did not yet exist.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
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
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.AttentionChildForParentAdapter;

public class AllFamilyActivity extends BaseActivity {

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The summary line above the list, filled in initData from the number of users and the child's
     * name.
     */
    @BindView(R.id.tv_parent_count)
    TextView tvPatentCount;

    /**
     * Created in initRecycler and filled later by initData, so it starts empty.
     */
    private AttentionChildForParentAdapter parentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_family_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        initTitle();
        initRecycler();
        initData();
    }

    private void initData() {
        ChildEntity childEntity = (ChildEntity) getIntent().getSerializableExtra("childEntity");
        // Without the extra the list stays empty and the summary text is left unset.
        if (childEntity!=null){
            // The adapter receives the user list itself, and notifyDataSetChanged makes the
            // RecyclerView redraw with it.
            parentAdapter.setUserEntities(childEntity.getUserList());
            parentAdapter.notifyDataSetChanged();
            // The user list must be non-null here; with 3 users the text reads "有3位家长与我共同关注"
            // followed by the child's name.
            tvPatentCount.setText("有" + childEntity.getUserList().size()+"位家长与我共同关注"+childEntity.getName());
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter is attached before any data exists, so the first layout pass shows an empty
        // list.
        parentAdapter = new AttentionChildForParentAdapter(this,"hasName");
        recycler.setAdapter(parentAdapter);
    }

    private void initTitle() {
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        // The title bar is restyled to a white background, and initTitle sets a dark back icon and
        // dark text to match it.
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        titleInfo.setText("参与共同管理的家人");
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    }

    @OnClick(R.id.frame_left_back)
    public void onViewClicked(View view) {
        // Only the back frame is bound to this handler, so the single case closes the screen.
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
        }
    }
}

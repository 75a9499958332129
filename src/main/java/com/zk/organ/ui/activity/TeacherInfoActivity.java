/*
 * Shows one teacher's profile, fetched by the teacherID intent extra. onCreate registers the
 * activity with the shared UserDataSource and sets up the adapters and click handlers. It then
 * requests the profile if the network is up, or otherwise shows a no-network panel with a refresh
 * button. The teacherInfo callback fills the text views, the head image and the four lists, and
 * onDestroy unregisters so no result reaches a destroyed screen.
 */
package com.zk.organ.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.StudentEntity;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.StudentHonourAdapter;
import com.zk.organ.ui.adapte.TeacherExpAdapter;
import com.zk.organ.ui.adapte.TeacherHonourAdapter;
import com.zk.organ.ui.adapte.TeacherInfoLabelAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.view.MyListView;
import com.zk.organ.ui.view.NoScrollRecyclerView;

import java.util.ArrayList;

public class TeacherInfoActivity extends BaseActivity implements ResultInterface.TeacherPresent {
    @BindView(R.id.iv_teacher_info_close)
    ImageView ivClose;
    @BindView(R.id.iv_teacher_info_head)
    SimpleDraweeView ivTeacherInfoHead;
    @BindView(R.id.txt_teacher_info_name)
    TextView txtTeacherName;
    @BindView(R.id.txt_teacher_info_age)
    TextView txtTeacherAge;
    @BindView(R.id.txt_teacher_info_direction)
    TextView txtTeacherInfoDirection;
    @BindView(R.id.txt_teacher_info_educational_background)
    TextView txtTeacherInfoEducationalBackground;
    @BindView(R.id.recycler_teacher_info_label)
    NoScrollRecyclerView recyclerTeacherInfoLabel;
    @BindView(R.id.txt_teacher_info_idea)
    TextView txtTeacherInfoIdea;
    @BindView(R.id.recycler_teacher_info_student_honour)
    RecyclerView recyclerTeacherInfoStudentHonour;
    @BindView(R.id.list_teacher_info_exp)
    MyListView listTeacherInfoExp;
    @BindView(R.id.list_teacher_info_honour)
    MyListView listTeacherInfoHonour;
    private TeacherInfoLabelAdapter labelAdapter;
    /**
     * Replaced with a new list on every teacherInfo call rather than cleared.
     */
    private ArrayList<String> labelList;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    private TeacherExpAdapter expAdapter;
    private TeacherHonourAdapter honourAdapter;
    private StudentHonourAdapter studentHonourAdapter;
    /**
     * Each holds one entry: the whole experience or honour text as a single row.
     */
    private ArrayList<CharSequence> expList, honourList;
    private UserDataSource userDataSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_info_layout);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        // Registration comes before the request in initData, so the response already has a
        // receiver.
        userDataSource.setTeacherInfo(this);
        // initEvent must run before initData, because the adapters it creates are used when the
        // result arrives.
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clearing the receiver before super.onDestroy stops the data source from calling into the
        // views of a finished activity.
        userDataSource.setTeacherInfo(null);
        super.onDestroy();
    }

    /**
     * Called at start and from the refresh button. Without a network only the no-network panel is
     * shown and no request is sent. With one, the panel is hidden and the teacher is queried by
     * the teacherID extra.
     */
    private void initData() {
        if (!NetUtils.isNetworkAvailable(this)) {//无网络
            notNet.setVisibility(View.VISIBLE);
        } else {//有网络
            notNet.setVisibility(View.GONE);
            String teacherID = getIntent().getStringExtra("teacherID");
            userDataSource.queryTeacherInfo(teacherID);
        }
    }

    /**
     * Each horizontal row needs its own LinearLayoutManager, while the two MyListView lists take
     * plain adapters.
     */
    private void initEvent() {
        labelAdapter = new TeacherInfoLabelAdapter();
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTeacherInfoLabel.setLayoutManager(llm);
        recyclerTeacherInfoLabel.setAdapter(labelAdapter);

        expAdapter = new TeacherExpAdapter();
        listTeacherInfoExp.setAdapter(expAdapter);

        honourAdapter = new TeacherHonourAdapter();
        listTeacherInfoHonour.setAdapter(honourAdapter);

        studentHonourAdapter = new StudentHonourAdapter();
        LinearLayoutManager studentLlm=new LinearLayoutManager(this);
        studentLlm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTeacherInfoStudentHonour.setLayoutManager(studentLlm);
        recyclerTeacherInfoStudentHonour.setAdapter(studentHonourAdapter);
        // Student honour taps only show a fixed toast.
        studentHonourAdapter.setmOntemClickListener(new OnItemClickListener.ItemClick() {
            @Override
            public void onItemClick() {
                ToastUtil.showShort(TeacherInfoActivity.this, "学生荣誉点击事件测试");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reruns the network check and, if online, the request.
        noNetRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * A null result leaves the page unchanged. Teaching age sits between fixed text before and
     * after it, so a value of 5 shows the number 5 between the two parts. The head URL is a fixed
     * base with headImg appended. The label row always gets the same three fixed strings, not data
     * from result.
     */
    @Override
    public void teacherInfo(TeacherInfoEntity result) {
        if (result!=null){
            String name = result.getName();
            String headImg = result.getHeadImg();
            String teachingAge = result.getTeachingAge();
            String cardinalDirection = result.getCardinalDirection();
            String educationBackground = result.getEducationBackground();
            String personalExperience = result.getPersonalExperience();
            String personalHonor = result.getPersonalHonor();
            String teachingConcept = result.getTeachingConcept();
            ArrayList<StudentEntity> studentHonorList = (ArrayList<StudentEntity>) result.getStudentHonorList();
            txtTeacherName.setText(name);
            txtTeacherAge.setText("教龄：" + teachingAge+"年");
            ivTeacherInfoHead.setImageURI(Uri.parse("https://cdn.example/"+headImg));
            txtTeacherInfoDirection.setText(cardinalDirection);
            txtTeacherInfoEducationalBackground.setText(educationBackground);
            txtTeacherInfoIdea.setText(teachingConcept);
            labelList=new ArrayList<>();
            labelList.add("耐心");
            labelList.add("教育有方");
            labelList.add("认真负责");
            labelAdapter.setLabelList(labelList);
            labelAdapter.notifyDataSetChanged();
            expList=new ArrayList<>();
            expList.add(personalExperience);
            expAdapter.setExpList(expList);
            expAdapter.notifyDataSetChanged();
            honourList=new ArrayList<>();
            honourList.add(personalHonor);
            honourAdapter.setHonourList(honourList);
            honourAdapter.notifyDataSetChanged();
            studentHonourAdapter.setStudentHonours(studentHonorList);
            studentHonourAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows one course's detail screen. On create it checks the network, reads the course ID and click
 * position from the launching intent and the user ID from preferences, then asks the shared
 * UserDataSource for the course; the courseInfo callback fills the views. The collect button sends
 * an add or remove request through the same data source. isLoad blocks repeat taps and type
 * records which request is pending until onNext or onError answers. The title bar turns solid once
 * the scroll passes the header image height, which is measured after the first layout.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.ScrollListenerScrollView;
import com.zk.organ.ui.adapte.CourseHeadImgAdapter;
import com.zk.organ.ui.adapte.PopuWindowTeacherInfoAdapter;
import com.zk.organ.ui.view.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Two callback sets arrive here: courseInfo and courseError after registration in onCreate, and
 * onNext and onError after registration on each collection tap.
 */
public class CourseInfoActivity extends BaseActivity implements ResultInterface.CoursePresent, ResultInterface.ResultInfo {

    @BindView(R.id.relat_back)
    RelativeLayout relatBack;
    @BindView(R.id.relat_collection)
    RelativeLayout relatCollection;
    @BindView(R.id.relat_course_info_activity_title)
    RelativeLayout relatCourseInfoActivityTitle;

    /**
     * Pixel height of the header pager, set once after the first layout. Until then it is 0, so
     * any scroll event counts as past the header and shows the solid title bar.
     */
    private int height;

    @BindView(R.id.view_round_back)
    View viewRoundBack;
    @BindView(R.id.view_round_collection)
    View viewRoundCollection;

    @BindView(R.id.txt_course_info_activity_name)
    TextView txtCourseInfoActivityName;
    @BindView(R.id.txt_course_info_activity_price)
    TextView txtCourseInfoActivityPrice;
    @BindView(R.id.txt_course_info_activity_discount)
    TextView txtCourseInfoActivityDiscount;
    @BindView(R.id.txt_course_info_activity_age)
    TextView txtCourseInfoActivityAge;
    @BindView(R.id.txt_course_info_activity_basics)
    TextView txtCourseInfoActivityBasics;
    @BindView(R.id.txt_course_info_activity_scale)
    TextView txtCourseInfoActivityScale;
    @BindView(R.id.txt_course_time_one)
    TextView txtCourseTimeOne;
    @BindView(R.id.txt_course_time_two)
    TextView txtCourseTimeTwo;
    @BindView(R.id.txt_course_info_address)
    TextView txtCourseInfoAddress;
    @BindView(R.id.txt_course_info_light_spot)
    TextView txtCourseInfoLightSpot;
    @BindView(R.id.txt_course_info_target)
    TextView txtCourseInfoTarget;
    @BindView(R.id.txt_course_info_content)
    TextView txtCourseInfoContent;

    @BindView(R.id.linear_course_time)
    LinearLayout showTime;
    @BindView(R.id.linear_course_address)
    LinearLayout showAddrese;
    @BindView(R.id.linear_course_spot)
    LinearLayout showSpot;
    @BindView(R.id.linear_course_target)
    LinearLayout showTarget;
    @BindView(R.id.linear_course_content)
    LinearLayout showContent;

    @BindView(R.id.linear_course_teacher)
    LinearLayout showTeacher;

    @BindView(R.id.txt_course_info_activity_apply)
    TextView txtCourseInfoActivityApply;
    @BindView(R.id.txt_course_info_activity_reservation)
    TextView txtCourseInfoActivityReservation;
    @BindView(R.id.iv_course_info_activity_collect)
    ImageView ivCourseInfoActivityCollect;
    @BindView(R.id.iv_course_info_activity_back)
    ImageView ivCourseInfoActivityBack;

    @BindView(R.id.scroll_view)
    ScrollListenerScrollView scrollView;
    @BindView(R.id.text_course_info_title)
    TextView textInfoTitle;

    @BindView(R.id.ll_not_net)
    LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView noNetRefresh;

    @BindView(R.id.txt_course_info_img_count)
    TextView txtCourseInfoImgCount;
    @BindView(R.id.course_img_pager)
    ViewPager headImgPager;

    private CourseHeadImgAdapter courseHeadImgAdapter;

    @BindView(R.id.recycler_course_teacher)
    RecyclerView recyclerCourseTeacher;
    private PopuWindowTeacherInfoAdapter teacherInfoAdapter;

    /**
     * Teachers from the loaded course, shown only when the list is non-empty.
     */
    private List<TeacherInfoEntity> teacherInfoEntities;

    /**
     * Created only when the course picture is non-empty, and then it holds exactly that one
     * picture.
     */
    private List<String> headImgs;
    private String pic;
    private String isCollect;
    /**
     * Taken from the loaded entity; the reservation click requires it to be non-empty.
     */
    private String companyID;
    /**
     * ID of the loaded entity, used for collection and reservation requests, unlike courseID,
     * which comes from the intent and is used only for the query.
     */
    private String courseId;
    private String courseID;
    private String companyName;
    private String courseName;
    private String userID;
    private UserDataSource userDataSource;
    private CourseInfoEntity courseInfo;
    /**
     * True while a collection request is in flight, so further collect taps are ignored until
     * onNext or onError clears it.
     */
    private boolean isLoad;
    /**
     * Holds ADD_COLLECTION or DEL_COLLECTION for the pending request, and 0 after a successful
     * reply.
     */
    private int type = 0;
    private final static int ADD_COLLECTION = 0x01;
    private final static int DEL_COLLECTION = -1;
    /**
     * Set by the first successful toggle and never cleared, so adding and then removing still
     * reports a change on back.
     */
    private boolean collectionStatusChanged;//收藏按钮状态是否改变
    /**
     * -1 when the launching intent carries no "click_position"; that value stops the back button
     * from setting a result.
     */
    private int clickPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, otherwise the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.course_info_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTransparent(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The status bar is made transparent so content draws under it, and this top margin pushes
        // the title bar below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = statusBarHeight;
        relatCourseInfoActivityTitle.setLayoutParams(layoutParams);
        userDataSource = UserDataSource.getInstance();
        // Registers the course callbacks before initData sends the query that answers through
        // them.
        userDataSource.setCourseInfo(this);
        initView();
        initData();
        final ViewTreeObserver viewTreeObserver = headImgPager.getViewTreeObserver();
        // The listener removes itself on its first call, so height is read once from the first
        // completed layout rather than on every layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headImgPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = headImgPager.getHeight();
            }
        });
        initEvent();
    }

    private void initEvent() {
        scrollView.setScrollViewListener(new ScrollListenerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollListenerScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With a 600 px header, y = 600 gives the solid bar, title text and no round
                // backgrounds; y = 599 restores the transparent bar.
                if (y >= height) {
                    relatCourseInfoActivityTitle.setBackgroundColor(getResources().getColor(R.color.c_00cccc));
                    StringUtil.setWindowStatusBarColor(CourseInfoActivity.this, R.color.c_00cccc);
                    textInfoTitle.setVisibility(View.VISIBLE);

                    viewRoundBack.setVisibility(View.GONE);
                    viewRoundCollection.setVisibility(View.GONE);

                } else {
                    relatCourseInfoActivityTitle.setBackgroundColor(Color.TRANSPARENT);
                    StatusBarUtil.setStatusBarTransparent(CourseInfoActivity.this);

                    textInfoTitle.setVisibility(View.GONE);

                    viewRoundBack.setVisibility(View.VISIBLE);
                    viewRoundCollection.setVisibility(View.VISIBLE);
                }
            }
        });

        headImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the first page shows "1/1" when one image is loaded.
                txtCourseInfoImgCount.setText((position + 1) + "/" + headImgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // Without a network the offline panel shows and the method returns before reading the
        // intent; the refresh button calls this method again.
        boolean isNetWork = NetUtils.isNetworkAvailable(this);
        if (!isNetWork) {
            notNet.setVisibility(View.VISIBLE);
            return;
        } else {
            notNet.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        courseID = intent.getStringExtra("courseID");
        clickPosition = intent.getIntExtra("click_position", -1);
        // Read from preferences on each call, so a login made elsewhere is picked up on refresh.
        userID = SPUtils.getSp(this, "UserID");
        // The reply comes back through courseInfo or courseError.
        userDataSource.queryCourseInfo(userID, courseID);
    }

    private void initView() {
        // OR-ing keeps the paint's existing flags and adds strike-through; this view shows the
        // full price set in courseInfo.
        txtCourseInfoActivityDiscount.getPaint().setFlags(txtCourseInfoActivityDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Vertical scrolling is turned off so the teacher list does not scroll on its own and the
        // outer scroll view handles all scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview滚动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacherInfoAdapter = new PopuWindowTeacherInfoAdapter();
        recyclerCourseTeacher.setLayoutManager(linearLayoutManager);
        recyclerCourseTeacher.addItemDecoration(new SpaceItemDecoration(0, 0, (int) getResources().getDimension(R.dimen.d_24), 0));
        recyclerCourseTeacher.setAdapter(teacherInfoAdapter);

        // The pager stays empty until courseInfo gives this adapter an image list.
        courseHeadImgAdapter = new CourseHeadImgAdapter();
        headImgPager.setAdapter(courseHeadImgAdapter);
    }

    @Override
    public void courseInfo(CourseInfoEntity entity) {
        // The entity and the values taken from it are kept in fields because the click handlers
        // and onNext read them later.
        courseInfo = entity;
        companyName = courseInfo.getCompanyName();
        companyID = courseInfo.getCompanyId();
        courseName = courseInfo.getName();
        courseId = courseInfo.getId();
        isCollect = courseInfo.getIsCollection();
        pic = courseInfo.getCoursePic();
        teacherInfoEntities = courseInfo.getTeacherList();
        BigDecimal discount = courseInfo.getDiscount();
        BigDecimal price = courseInfo.getPrice();

        // With no picture, headImgs and the counter keep their earlier values, and the pager stays
        // empty on the first load.
        if (pic != null && pic.length() > 0) {
            headImgs = new ArrayList<>();
            headImgs.add(pic);
            courseHeadImgAdapter.setImgs(headImgs);
            courseHeadImgAdapter.notifyDataSetChanged();
            txtCourseInfoImgCount.setText("1" + "/" + headImgs.size());
        }
        txtCourseInfoActivityName.setText(courseName);
        // The main price label shows the discount value, and the struck-through label shows the
        // price.
        txtCourseInfoActivityPrice.setText("¥ " + StringUtil.getPriceType(discount));
        txtCourseInfoActivityDiscount.setText("¥ " + StringUtil.getPriceType(price));
        txtCourseInfoActivityAge.setText(courseInfo.getAgeScope());
        txtCourseInfoActivityBasics.setText(courseInfo.getBasics());
        txtCourseInfoActivityScale.setText(courseInfo.getScaleScope());
        // The date section depends only on the start date; the end date is formatted without its
        // own emptiness check.
        if (!StringUtil.isEmpty(courseInfo.getStartDate())) {
            showTime.setVisibility(View.VISIBLE);
            txtCourseTimeOne.setText(StringUtil.getYMD(courseInfo.getStartDate()) + "至" + StringUtil.getYMD(courseInfo.getEndDate()));
            txtCourseTimeTwo.setText(courseInfo.getCourseTimeDescription());
        } else {
            showTime.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(courseInfo.getCourseSite())) {
            showAddrese.setVisibility(View.VISIBLE);
            txtCourseInfoAddress.setText(courseInfo.getCourseSite());
        } else {
            showAddrese.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(courseInfo.getBrightPoints())) {
            showSpot.setVisibility(View.VISIBLE);
            txtCourseInfoLightSpot.setText(courseInfo.getBrightPoints());
        } else {
            showSpot.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(courseInfo.getTarget())) {
            showTarget.setVisibility(View.VISIBLE);
            txtCourseInfoTarget.setText(courseInfo.getTarget());
        }else {
            showTarget.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(courseInfo.getContent())) {
            showContent.setVisibility(View.VISIBLE);
            txtCourseInfoContent.setText(courseInfo.getContent());
        }else {
            showContent.setVisibility(View.GONE);
        }

        // A null or empty list hides the whole teacher section instead of showing an empty list.
        if (teacherInfoEntities != null && teacherInfoEntities.size() > 0) {
            showTeacher.setVisibility(View.VISIBLE);
            teacherInfoAdapter.setTeachers(this, teacherInfoEntities);
            teacherInfoAdapter.notifyDataSetChanged();
        } else {
            showTeacher.setVisibility(View.GONE);
        }
        // Only "N" shows the unselected icon; any other value shows the selected one.
        ivCourseInfoActivityCollect.setBackgroundResource(isCollect.equals("N") ? R.mipmap.collection : R.mipmap.start_big_icon_sel);
    }

    @Override
    public void courseError(Throwable e) {
        // Every failure shows the offline panel, but a toast appears only for TException, using
        // its message.
        notNet.setVisibility(View.VISIBLE);
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }

    }

    @OnClick({R.id.relat_back, R.id.relat_collection, R.id.tv_no_net_refresh, R.id.txt_course_info_activity_apply, R.id.txt_course_info_activity_reservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relat_back:
                // A result is set only when the screen was opened with a position and the
                // collection state changed, so the caller can update that row.
                if (clickPosition != -1 && collectionStatusChanged) {
                    Intent collectionIntent = new Intent();
                    collectionIntent.putExtra("click_position", clickPosition);
                    collectionIntent.putExtra("collectionStatusChanged", collectionStatusChanged);
                    collectionIntent.putExtra("collection", courseInfo.getIsCollection());
                    // The caller must match result code 20502; the extras carry the row position
                    // and the current "Y" or "N" flag.
                    setResult(20502, collectionIntent);
                }
                finish();
                break;
            case R.id.relat_collection:
                // Order matters: network, then login, then an in-flight request; any failing check
                // ends the tap with no request.
                if (!isNet()) return;
                if (!isAccount()) return;
                if (isLoad) {
                    return;
                }
                // When courseInfo is null or the flag is neither "N" nor "Y", neither branch runs
                // and isLoad stays false.
                if (courseInfo != null && courseInfo.getIsCollection().equals("N")) {
                    // Registers this screen as the ResultInfo receiver on each tap, before the
                    // request is sent.
                    userDataSource.setResult(this);
                    userDataSource.setCourseCollection(userID, courseId, courseName, 0, -1);
                    isLoad = true;
                    type = ADD_COLLECTION;
                } else if (courseInfo != null && courseInfo.getIsCollection().equals("Y")) {
                    userDataSource.setResult(this);
                    userDataSource.removeCourseCollection(userID, courseId);
                    type = DEL_COLLECTION;
                    isLoad = true;
                }
                break;
            case R.id.tv_no_net_refresh:
                initData();
                break;
            case R.id.txt_course_info_activity_apply:
                if (!isAccount()) return;
                // Only login is checked here, so the order screen gets whatever courseInfo holds
                // at tap time.
                startActivity(new Intent(this, SubmitOrderActivity.class).putExtra("CourseInfoEntity", courseInfo));
                break;
            case R.id.txt_course_info_activity_reservation:
                if (!isAccount()) return;
                // Both IDs come from the loaded entity, so reservation does nothing until
                // courseInfo has run with non-empty values.
                if (StringUtil.isEmpty(companyID) || StringUtil.isEmpty(courseId)) return;
                Intent intent = new Intent(CourseInfoActivity.this, ReservationActivity.class);
                intent.putExtra("courseInfoEntity", courseInfo);
                intent.putExtra("companyName", companyName);
                intent.putExtra("companyID", companyID);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNext(boolean entities) {
        isLoad = false;
        collectionStatusChanged = true;
        if (type == ADD_COLLECTION) {
            // Updating the entity keeps the next tap's add-or-remove choice in step with the icon.
            courseInfo.setIsCollection("Y");
            ivCourseInfoActivityCollect.setBackgroundResource(R.mipmap.start_big_icon_sel);
        } else if (type == DEL_COLLECTION) {
            courseInfo.setIsCollection("N");
            ivCourseInfoActivityCollect.setBackgroundResource(R.mipmap.collection);
        }
        // Reset so a stray later call changes neither the flag nor the icon.
        type = 0;
    }

    @Override
    public void onError(Throwable e) {
        // On failure the flag and icon stay as they were and type is left set, but the next tap
        // overwrites type before it sends again.
        isLoad = false;
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}

/*
 * Shows one organization's details. On start it checks the network and reads the organization id
 * from the launching intent. It then asks the shared UserDataSource for the organization's data
 * and builds three content tabs. When the companyInfo callback delivers an OrganEntity, it fills
 * the header, counts, carousel, teachers, follow state and coupon names. The activity registers
 * itself for company-info, follow and coupon callbacks, so requests started from click handlers
 * come back through onNext, onError, getCoupon and getCouponError. Each tab strip exists twice, as
 * a top copy and a bottom copy: onFix and onDismiss switch which copy is visible, while
 * switchMainFragment swaps the fragment shown under them.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CouponsEntity;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.PhoneListDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.CouponAdapter;
import com.zk.organ.ui.adapte.OrganImgViewPagerAdapter;
import com.zk.organ.ui.adapte.TeacherInfoAdapter;
import com.zk.organ.ui.fragment.CommentFragment;
import com.zk.organ.ui.fragment.CourseBrandFragment;
import com.zk.organ.ui.fragment.CourseFragment;
import com.zk.organ.view.PopupWindowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机构详情
 */
public class OrganInfoActivity extends BaseActivity implements ResultInterface.CompanyInfoPresent, ResultInterface.ResultInfo, ResultInterface.RPGetCoupon {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.ll_back) LinearLayout llBack;
    @BindView(R.id.tv_organ_title) TextView tvOrganTitle;
    @BindView(R.id.iv_course_follow) ImageView ivCourseFollow;
    @BindView(R.id.txt_course_name) TextView txtCourseName;
    @BindView(R.id.txt_coupons) TextView txtCoupons;
    @BindView(R.id.scrollview_course) MyScrollView view_hover;
    @BindView(R.id.frame_left_back) LinearLayout rlBack;
    @BindView(R.id.ll_not_net) LinearLayout notNet;
    @BindView(R.id.tv_no_net_refresh) TextView noNetRefresh;
    @BindView(R.id.tv_img_count) TextView tvImgCount;
    @BindView(R.id.tv_student) TextView tvStudent;
    @BindView(R.id.tv_teacher) TextView tvTeacher;
    @BindView(R.id.tv_students) TextView tvStudents;
    @BindView(R.id.tv_teachers) TextView tvTeachers;
    @BindView(R.id.layout) LinearLayout layout;
    @BindView(R.id.txt_coupons_one) TextView txtCouponsOne; //优惠券类型
    @BindView(R.id.recycler_teacher_cefiro) RecyclerView recyclerTeacherCefiro;
    @BindView(R.id.relat_course_phone) RelativeLayout relatCoursePhone;
    @BindView(R.id.relat_course_coupons) RelativeLayout relatCourseCoupons;
    @BindView(R.id.logo_top) RelativeLayout logoTopH;
    @BindView(R.id.txt_course_time) TextView txtCourseTime;
    @BindView(R.id.text_course_info_create_time) TextView textCourseInfoCreateTime;
    @BindView(R.id.txt_course_distance) TextView txtCourseDistance;
    @BindView(R.id.txt_course_organ_info) TextView txtCourseOrganInfo; //机构简介
    @BindView(R.id.iv_local_big) ImageView ivLocalBig;
    @BindView(R.id.txt_course_main_business) TextView txtCourseMainBusiness; //课程主营业务
    @BindView(R.id.radio_group_course) LinearLayout llCourse;
    @BindView(R.id.radio_group_bottom_course) LinearLayout llBottomCourse;
    @BindView(R.id.target_content) LinearLayout mTargetContent;
    @BindView(R.id.target_content_bottom) LinearLayout mTargetContentBottom;
    @BindView(R.id.linear_teacher_cefiro) LinearLayout linearTeacherCefiro;
    @BindView(R.id.target_horizontal_scrollview) HorizontalScrollView llHorizontalScr;
    @BindView(R.id.target_horizontal_scrollview_bottom) HorizontalScrollView llHorizontalScrBottom;
    @BindView(R.id.ll_tag) LinearLayout llTag;
    @BindView(R.id.txt_main_bus) TextView txtMainBus; //主营业务简介
    @BindView(R.id.txt_detailed_address) TextView txtDetailedAddress; //详细地址
    @BindView(R.id.txt_phone_number) TextView txtPhoneNumber;
    @BindView(R.id.iv_phoene) ImageView ivPhoene;
    @BindView(R.id.txt_certification) TextView txtCertification; //认证系统
    @BindView(R.id.txt_course_organ_introduce) TextView txtCourseOrganIntroduce; //机构介绍
    /**
     * Container returned by getTargetContent. It starts as mTargetContent; onFix points it at
     * mTargetContentBottom and onDismiss points it back, but only when the course tab is current.
     */
    private LinearLayout mTargetContentContainer;
    /**
     * lat, lng and phone stay null until companyInfo fills them, and the address and phone click
     * handlers read them as they are at tap time.
     */
    private String userId, companyID, companyName, lat, lng, phone;
    private String isAttention;
    private FragmentManager fm;
    /**
     * Header height, measured after the first layout pass; scroll offsets beyond it turn the title
     * bar solid.
     */
    private int height;
    private TipLocation tipLocation;
    private UserDataSource dataSource;

    /**
     * Indexed like the tab tags set in initTabs: 0 is the course fragment, 1 the brand fragment, 2
     * the comment fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds whichever tab fragment is shown now, not only the course one. initData sets it to the
     * CourseFragment, and switchMainFragment replaces it with each newly shown fragment. This is
     * why onFix and onDismiss test it with instanceof.
     */
    private Fragment courseFragment;
    private CourseBrandFragment brandFragment;
    private CommentFragment mapFragment;
    private List<ImageView> ivList = new ArrayList<>(3);
    private List<TextView> tvList = new ArrayList<>(3);
    private List<LinearLayout> layoutList = new ArrayList<>(3);
    private List<ImageView> ivBottomList = new ArrayList<>(3);
    private List<TextView> tvBottomList = new ArrayList<>(3);
    private List<LinearLayout> layoutBottomList = new ArrayList<>(3);
    private TeacherInfoAdapter teacherCefiroAdapter;
    private PopupWindowView popupWindowView;
    private OrganImgViewPagerAdapter organImgViewPagerAdapter;
    @BindView(R.id.viewpager_organ_img) ViewPager viewPager;
    private OrganEntity organEntity = null;
    private boolean isFollow = false;
    private boolean isCoupon = false;
    private boolean isLoadCoupon = false;
    private List<CouponsEntity> coupons;
    private List<String> imageUrls;
    /**
     * True while the bottom copy of the tab bar is active with the course tab current;
     * switchMainFragment uses it to pick which strip to reveal when returning to the course tab.
     */
    private boolean isFix;
    /**
     * Set just before a follow or unfollow request and cleared in onNext or onError, so taps on
     * the follow icon while a request is pending are ignored.
     */
    private boolean isLoad;
    /**
     * Becomes true after a successful follow change and stays true; the back button returns a
     * result only when it is set.
     */
    private boolean attentionStatusChanged = false;
    /**
     * Defaults to -1 when the launching intent carries no click_position, and then no result is
     * returned on back.
     */
    private int clickPosition;//点击机构位置

    /**
     * The layout is bound before the title bar is moved below the transparent status bar. The data
     * source callbacks are registered before initData starts the company query.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.organ_info_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTransparent(this);
        int statusBarHeight1 = StatusBarUtil.getStatusBarHeight( this );
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the back and title bar from sitting
        // under the now transparent status bar.
        titleParams.topMargin = statusBarHeight1;
        rlBack.setLayoutParams(titleParams);
        mTargetContentContainer = mTargetContent;
        //获取数据
        dataSource = UserDataSource.getInstance();
        // The data source is a shared instance; the casts select which setResult overload
        // registers this activity for each callback type.
        dataSource.setResult((ResultInterface.CompanyInfoPresent) this);
        dataSource.setRPGetCoupon(this);
        dataSource.setResult((ResultInterface.ResultInfo) this);
        userId = SPUtils.getSp(OrganInfoActivity.this, "UserID");
        // Tabs are built only when initData succeeds. Without a network the no-network panel stays
        // visible, and its refresh button repeats both steps.
        if(initData()) {
            initTabs();
        }

        //获取顶部图片高度
        logoTopH.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Runs after layout, so getHeight returns the measured header height. The
                    // scroll listener is attached only after height is stored, so scroll handling
                    // never compares against the unmeasured default of 0.
                    @Override public void onGlobalLayout() {
                        rlBack.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        height = logoTopH.getHeight();
                        view_hover.setScrollViewListener(scrollViewListener);
                    }
                });

        initView();
    }

    private void initView() {
        organImgViewPagerAdapter = new OrganImgViewPagerAdapter(this);
        viewPager.setAdapter(organImgViewPagerAdapter);
    }

    /**
     * Gives callers the content container inside the tab bar that onFix or onDismiss last
     * activated for the course tab.
     */
    public LinearLayout getTargetContent() {
        return mTargetContentContainer;
    }

    /**
     * Switches to the bottom copy of the tab bar. With the course tab current, it also shows the
     * bottom strip, redirects getTargetContent to the bottom container, calls resetView on the
     * fragment and records isFix. For the other tabs only the bars swap and the bottom strip stays
     * hidden.
     */
    public void onFix() {
        if(courseFragment instanceof CourseFragment) {
            llBottomCourse.setVisibility(View.VISIBLE);
            llCourse.setVisibility(View.INVISIBLE);
            llHorizontalScrBottom.setVisibility(View.VISIBLE);
            mTargetContentContainer = mTargetContentBottom;

            ((CourseFragment) courseFragment).resetView();
            isFix = true;
        } else {
            llBottomCourse.setVisibility(View.VISIBLE);
            llCourse.setVisibility(View.INVISIBLE);
            llHorizontalScrBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses onFix: the top copy of the tab bar becomes visible again. For the course tab the
     * top strip and container are restored and isFix is cleared; for other tabs the top strip is
     * hidden.
     */
    public void onDismiss() {
        if(courseFragment instanceof CourseFragment) {
            llBottomCourse.setVisibility(View.INVISIBLE);
            llCourse.setVisibility(View.VISIBLE);
            llHorizontalScr.setVisibility(View.VISIBLE);
            mTargetContentContainer = mTargetContent;

            ((CourseFragment) courseFragment).resetView();
            isFix = false;
        } else {
            llBottomCourse.setVisibility(View.INVISIBLE);
            llCourse.setVisibility(View.VISIBLE);
            llHorizontalScr.setVisibility(View.GONE);
        }
    }


    /**
     * Returns false when offline or when there is no launching intent, and the caller then skips
     * tab setup. Each successful call builds new fragments and adds a course fragment to
     * frame_layout_course. The fragments are created even when companyID is empty, but the company
     * query is sent only for a non-empty id.
     */
    private boolean initData() {
        if(!NetUtils.isNetworkAvailable(this)) {
            notNet.setVisibility(View.VISIBLE);
            return false;
        } else {
            notNet.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if(intent == null) return false;
        // tip_bean is the location that onDistance measures the organization's coordinates
        // against; it may be absent, and then no distance is shown.
        tipLocation = getIntent().getParcelableExtra("tip_bean");
        companyID = intent.getStringExtra("companyID");
        companyName = intent.getStringExtra("companyName");
        clickPosition = intent.getIntExtra("click_position", -1);
        if(!StringUtil.isEmpty(companyID)) {
            dataSource.queryCompanyInfo(companyID, userId);
        }
        //机构课程的fragment
        Bundle bundle = new Bundle();
        bundle.putString("companyID", companyID);
        bundle.putString("companyName", companyName);
        // The course and brand fragments receive the same bundle with the id and name, while the
        // comment fragment gets no arguments. CourseFragment is also handed the page's scroll
        // view.
        courseFragment = new CourseFragment(view_hover);
        courseFragment.setArguments(bundle);
        brandFragment = new CourseBrandFragment();
        brandFragment.setArguments(bundle);
        mapFragment = new CommentFragment();
        fragmentList.clear();
        fragmentList.add(courseFragment);
        fragmentList.add(brandFragment);
        fragmentList.add(mapFragment);
        fm = getSupportFragmentManager();
        // Only the course fragment is attached here; the other two are added the first time
        // switchMainFragment shows them.
        fm.beginTransaction().add(R.id.frame_layout_course, courseFragment).commit();

        //师资力量recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTeacherCefiro.setLayoutManager(linearLayoutManager);
        teacherCefiroAdapter = new TeacherInfoAdapter();
        teacherCefiroAdapter.setOnItemClickListener(itemClick);
        recyclerTeacherCefiro.setAdapter(teacherCefiroAdapter);
        return true;
    }

    /**
     * Collects the indicator, label and clickable layout of each tab, for both the top and bottom
     * bars, in tab order.
     */
    private void initTabs() {
        if(tvList == null) tvList = new ArrayList<>();
        else tvList.clear();
        //top
        tvList.add((TextView)findViewById(R.id.tv_course));
        tvList.add((TextView)findViewById(R.id.tv_brand));
        tvList.add((TextView)findViewById(R.id.tv_map));
        ivList.add((ImageView)findViewById(R.id.iv_course));
        ivList.add((ImageView)findViewById(R.id.iv_brand));
        ivList.add((ImageView)findViewById(R.id.iv_map));
        layoutList.add((LinearLayout)findViewById(R.id.ll_course_layout));
        layoutList.add((LinearLayout)findViewById(R.id.ll_brand_layout));
        layoutList.add((LinearLayout)findViewById(R.id.ll_evaluate_layout));
        //bottom
        ivBottomList.add((ImageView)findViewById(R.id.iv_course_bottom));
        ivBottomList.add((ImageView)findViewById(R.id.iv_brand_bottom));
        ivBottomList.add((ImageView)findViewById(R.id.iv_map_bottom));
        tvBottomList.add((TextView)findViewById(R.id.tv_course_bottom));
        tvBottomList.add((TextView)findViewById(R.id.tv_brand_bottom));
        tvBottomList.add((TextView)findViewById(R.id.tv_map_bottom));
        layoutBottomList.add(
                (LinearLayout)findViewById(R.id.ll_course_bottom_layout));
        layoutBottomList.add((LinearLayout)findViewById(R.id.ll_brand_bottom_layout));
        layoutBottomList.add((LinearLayout)findViewById(R.id.ll_evaluate_bottom_layout));
        // Each top and bottom tab stores its index as its tag, so tabClick routes both copies
        // through the same setTabClick. The index doubles as the position in fragmentList.
        for(int i = 0; i < tvList.size(); i++) {
            layoutBottomList.get(i).setTag(i);
            layoutBottomList.get(i).setOnClickListener(tabClick);
            layoutList.get(i).setTag(i);
            layoutList.get(i).setOnClickListener(tabClick);
        }
        //默认第一个
        layoutBottomList.get(0).performClick();
    }

    /**
     * Shows the indicator of the chosen index in both bars and hides the others, then swaps the
     * fragment. The Integer tab is unboxed for each comparison with i.
     */
    private void setTabClick(Integer tab) {
        for(int i = 0; i < tvList.size(); i++) {
            if(tab == i) {
                ivList.get(i).setVisibility(View.VISIBLE);
                ivBottomList.get(i).setVisibility(View.VISIBLE);
            } else {
                ivList.get(i).setVisibility(View.INVISIBLE);
                ivBottomList.get(i).setVisibility(View.INVISIBLE);
            }
        }
        switchMainFragment(tab);
    }

    /**
     * Example: with the course tab current, choosing 1 hides the course fragment and adds the
     * brand fragment on first use, hides both strips, and makes brand current. Choosing 0
     * afterwards hides brand and shows the already added course fragment.
     */
    private void switchMainFragment(int position) {
        Fragment targetFragment = fragmentList.get(position);
        // A null target or the fragment already shown is ignored, so reselecting the current tab
        // does no transaction.
        if (targetFragment != null && targetFragment != courseFragment) {
            if (targetFragment.isAdded()) { // 已添加则直接显示
                fm.beginTransaction()
                        .hide(courseFragment)
                        .show(targetFragment)
                        .commit();
            } else { // 未添加则先添加
                fm.beginTransaction()
                        .hide(courseFragment)
                        .add(R.id.frame_layout_course, targetFragment)
                        .commit();
            }
            // The horizontal strip belongs to the course tab only. Returning to it reveals the
            // strip in whichever bar isFix says is active; the other tabs hide both strips.
            if(targetFragment instanceof CourseFragment) {
                if(isFix) {
                    llHorizontalScrBottom.setVisibility(View.VISIBLE);
                }
                else {
                    llHorizontalScr.setVisibility(View.VISIBLE);
                }
            } else {
                llHorizontalScrBottom.setVisibility(View.GONE);
                llHorizontalScr.setVisibility(View.GONE);
            }
            // Recorded as current so the next switch hides this fragment.
            courseFragment = targetFragment;
        }
    }

    @OnClick({R.id.ll_back, R.id.relat_course_address,
            R.id.iv_course_follow, R.id.relat_course_coupons, R.id.tv_no_net_refresh,
            R.id.relat_course_phone})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.ll_back:
                // Returns code 20500 only when the activity was opened with a click_position and
                // the follow state changed. The result carries the new isFollow value and the
                // position, so the caller can update that one entry.
                if(clickPosition != -1 && attentionStatusChanged){
                    Intent intent = new Intent();
                    intent.putExtra("isFollow", isFollow);
                    intent.putExtra("attentionStatusChanged", attentionStatusChanged);
                    intent.putExtra("click_position", clickPosition);
                    setResult(20500, intent);

                }
                finish();
                break;
            case R.id.relat_course_address:
                Intent intent2 = new Intent(this, AddressMapActivity.class);
                // Passes the organization's coordinates as strings; they are null if companyInfo
                // has not run yet.
                intent2.putExtra("LNG", lng);
                intent2.putExtra("LAT", lat);
                startActivity(intent2);
                break;
            case R.id.relat_course_phone:
                if(StringUtil.isEmpty(phone)) break;
                // Several numbers are separated by ";". For example, "a;b" opens a dialog listing
                // a and b, and phoneOnClick dials the one chosen; a single number is dialed
                // directly.
                if(phone.contains(";")) {
                    List<String> phoneList = Arrays.asList(phone.split(";"));
                    PhoneListDialog phoneListDialo = new PhoneListDialog(this, phoneList);
                    phoneListDialo.show();
                    phoneListDialo.phoneClick(phoneOnClick);
                    return;
                }
                getSystemPhone(phone);
                break;
            case R.id.relat_course_coupons:
                // Needs the company data; before companyInfo has stored an entity, the tap does
                // nothing.
                if(organEntity != null) {
                    popupWindowView = new PopupWindowView(this, organEntity.getCouponList());
                    popupWindowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindowView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindowView.setFocusable(true);
                    popupWindowView.setOutsideTouchable(true);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the activity window to 0.4 alpha while the popup is open; the dismiss
                    // listener sets it back to 1.
                    lp.alpha = 0.4f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    // 需要设置一个背景
                    popupWindowView.setBackgroundDrawable(new BitmapDrawable());
                    popupWindowView.setClick(new CouponAdapter.ClickItem() {
                        @Override public void setClick(CouponsEntity entity) {
                            boolean isNet = isNet();
                            boolean isAccount = isAccount();
                            // A coupon is claimed only when both the network check and the account
                            // check from the base activity pass.
                            if(isAccount && isNet) {
                                onCourse(entity);
                            } else {
                                return;
                            }
                        }
                    });
                    // 设置一个dismiss监听器
                    popupWindowView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            StringUtil.setBackgroundAlpha(OrganInfoActivity.this, 1f);
                        }
                    });
                    popupWindowView.init();
                    popupWindowView.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_course_follow:
                // Follow requests are skipped when offline, while one is already pending, or when
                // the account check fails. isLoad is set before the request so repeated taps are
                // ignored until a callback clears it.
                if(!isNet()) return;
                if(isLoad) return;
                boolean isAccount = isAccount();
                if(!isAccount) return;
                if(isFollow) {
                    isLoad = true;
                    dataSource.removeCompanyFocus(userId, companyID);
                } else {
                    isLoad = true;
                    dataSource.addCompanyFocus(userId, companyID, companyName);
                }
                break;
            case R.id.tv_no_net_refresh:
                // Retries the whole setup that failed for lack of network.
                if(initData()) {
                    initTabs();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the tapped coupon by id in the organization's list, sends the claim request, marks
     * the coupon as disabled and moves it to the end. For example, claiming A in [A, B, C] leaves
     * [B, C, A] with A disabled. All of this happens before the server answers.
     */
    private void onCourse(CouponsEntity entity) {
        coupons = organEntity.getCouponList();
        String couponID = entity.getId();
        for(int i = 0; i < coupons.size(); i++) {
            CouponsEntity coupon = coupons.get(i);
            if(couponID.equals(coupon.getId())) {
                isLoadCoupon = true;
                dataSource.getCoupon(entity.getId(), userId, organEntity.getId());
                coupon.setIsEnabled("N");
                // Removing and re-adding moves the coupon to the end; the loop breaks right away,
                // so the shifted indexes are never visited.
                coupons.remove(i);
                coupons.add(coupon);
                break;
            }
        }
    }

    /**
     * Opens the teacher detail screen for the tapped teacher id.
     */
    TeacherInfoAdapter.OnItemClick itemClick = new TeacherInfoAdapter.OnItemClick() {
        @Override public void onItemClick(String teacherID) {
            Intent intent = new Intent(OrganInfoActivity.this, TeacherInfoActivity.class);
            intent.putExtra("teacherID", teacherID);
            startActivity(intent);
        }
    };

    /**
     * At or above the top (y <= 0), the title bar becomes transparent with an empty title. Past
     * the header height it becomes solid with the title shown. Offsets in between change nothing:
     * with a header height of 600, y = 300 keeps whatever state was last applied.
     */
    MyScrollView.ScrollViewListener scrollViewListener = new MyScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
            if(y <= 0) {
                rlBack.setBackgroundColor(Color.argb(0, 102, 204, 204));
                StatusBarUtil.setStatusBarTransparent(OrganInfoActivity.this);
                llBack.setBackgroundResource(R.drawable.shape_round_trans);

                tvOrganTitle.setText("");
            } else if((y > 0) && (y > height)) {
                rlBack.setBackgroundColor(getResources().getColor(R.color.c_00cccc));
                StringUtil.setWindowStatusBarColor(OrganInfoActivity.this, R.color.c_00cccc);
                tvOrganTitle.setText(R.string.organ_des_title);
                llBack.setBackground(null);
            }
        }
    };

    View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index stored in initTabs.
            Integer tag = (Integer)v.getTag();
            setTabClick(tag);
        }
    };

    /**
     * Joins coupon names with "; " and no trailing separator. For example, names A, B, C give "A;
     * B; C", and an empty list gives "".
     */
    private String getCourse() {
        String course = "";
        List<CouponsEntity> couponList = organEntity.getCouponList();

        for(int i = 0; i < couponList.size(); i++) {
            String courseName = couponList.get(i).getName();
            if(i == (couponList.size() - 1)) {
                course += courseName;
            } else {
                course += courseName + "; ";
            }
        }
        return course;
    }

    /**
     * Stores the entity even when it is null; the coupon popup then stays unavailable. The lat,
     * lng and phone fields set here are what the address and phone taps later use.
     */
    @Override public void companyInfo(OrganEntity organEntity) {
        this.organEntity = organEntity;
        if(organEntity != null) {
            // Distance is computed from the entity's own coordinates and the tip_bean location; it
            // is null when either is missing.
            txtCourseDistance.setText(onDistance(organEntity.getLng(), organEntity.getLat()));
            imageUrls = organEntity.getCarouselList();
            companyName = organEntity.getName();
            String foundDate = organEntity.getFoundDate();
            String businessScope = organEntity.getBusinessScope();
            String description = organEntity.getDescription();
            String address = organEntity.getAddress();
            String teacherNum = organEntity.getTeacherNum();
            String studentNum = organEntity.getStudentNum();
            lng = organEntity.getLng();
            lat = organEntity.getLat();
            phone = organEntity.getPhone();
            String isContract = organEntity.getIsContract();
            isAttention = organEntity.getIsAttention();
            List<TeacherInfoEntity> teacherList = organEntity.getTeacherList();

            //成立时间
            if(foundDate != null && foundDate.length() > 0) {
                String target = StringUtil.getYear(foundDate);
                txtCourseTime.setText(target + "\u5E74");
            }
            //老师
            if(StringUtil.isEmpty(teacherNum)) {
                tvTeacher.setVisibility(View.GONE);
                tvTeachers.setVisibility(View.GONE);
            } else {
                tvTeacher.setVisibility(View.VISIBLE);
                tvTeachers.setVisibility(View.VISIBLE);
                tvTeachers.setText(teacherNum);
            }
            //学员
            if(StringUtil.isEmpty(studentNum)) {
                tvStudent.setVisibility(View.GONE);
                tvStudents.setVisibility(View.GONE);
            } else {
                tvStudent.setVisibility(View.VISIBLE);
                tvStudents.setVisibility(View.VISIBLE);
                tvStudents.setText(studentNum);
            }
            //如果没有轮播图用默认图
            if(imageUrls != null && imageUrls.size() > 0) {
                organImgViewPagerAdapter.setImageUrls(imageUrls);
                organImgViewPagerAdapter.notifyDataSetChanged();
                tvImgCount.setVisibility(View.VISIBLE);
                tvImgCount.setText("1/" + imageUrls.size());
                setOnPageChangeListener();
            } else {
                organImgViewPagerAdapter.setOrganName(companyName);
                organImgViewPagerAdapter.notifyDataSetChanged();
            }
            //机构名称
            txtCourseName.setText(companyName);
            //主营业务
            txtCourseMainBusiness.setText(businessScope);
            //机构介绍
            if(!StringUtil.isEmpty(description)) {
                // The description is rendered as HTML and left unchanged when empty.
                txtCourseOrganInfo.setText(Html.fromHtml(description));
            }
            //详细地址
            txtDetailedAddress.setText(address);
            //电话号码
            txtPhoneNumber.setText(phone);
            //师资力量
            if(teacherList != null && teacherList.size() > 0) {
                linearTeacherCefiro.setVisibility(View.VISIBLE);
                recyclerTeacherCefiro.setVisibility(View.VISIBLE);
                teacherCefiroAdapter.setTeachers(teacherList);
                teacherCefiroAdapter.notifyDataSetChanged();
            } else {
                linearTeacherCefiro.setVisibility(View.GONE);
                recyclerTeacherCefiro.setVisibility(View.GONE);
            }
            //合作状态
            if("Y".equals(isContract)) {
                txtCertification.setVisibility(View.VISIBLE);
            }
            //关注状态
            if("Y".equals(isAttention)) {
                isFollow = true;
                ivCourseFollow.setImageResource(R.mipmap.followed);
            } else if("N".equals(isAttention)) {
                isFollow = false;
                ivCourseFollow.setImageResource(R.mipmap.follow);
            }
            //优惠券类型
            txtCouponsOne.setText(getCourse());
        }
    }

    private void setOnPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Pages are zero-based; for example, position 2 of 5 images shows "3/5".
                tvImgCount.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 距离
     */
    private String onDistance(String lng, String lat) {

        // Without a location passed in as tip_bean (or one without coordinates), or without
        // organization coordinates, no distance is computed and null is returned, which leaves
        // the distance text empty.
        if(tipLocation != null && !StringUtil.isEmpty(tipLocation.getLng()) && !StringUtil.isEmpty(tipLocation.getLat())
                && !StringUtil.isEmpty(lng) && !StringUtil.isEmpty(lat)) {

            // The coordinates are parsed from text, and non-numeric text makes Double.valueOf
            // throw NumberFormatException. LatLng takes latitude first, so each point is built as
            // (lat, lng), the reverse of this method's parameter order.
            double dbLng = Double.valueOf(tipLocation.getLng());
            double dbLat = Double.valueOf(tipLocation.getLat());
            float distance = AMapUtils.calculateLineDistance(new LatLng(dbLat, dbLng),
                    new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
            // The straight-line distance between the two points is formatted by
            // StringUtil.getDistanceMonad.
            return StringUtil.getDistanceMonad(distance);
        }
        return null;
    }

    PhoneListDialog.CusPhoneOnClick phoneOnClick = new PhoneListDialog.CusPhoneOnClick() {
        @Override public void setClickView(String s) {
            getSystemPhone(s);
        }
    };

    private void getSystemPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call,
        // so no call permission is needed.
        Uri data = Uri.parse("tel:" + phone);
        Intent systemPhone = new Intent(Intent.ACTION_DIAL, data);
        systemPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(systemPhone);
    }

    /**
     * Only TException messages are shown to the user; other failures end without any message.
     */
    @Override public void companyError(Throwable throwable) {
        if(throwable instanceof TException) {
            ToastUtil.show(this, ((TException)throwable).getMessage());
        }
    }

    /**
     * On a true result, flips isFollow, updates the icon and marks the change for the back result.
     * isLoad is cleared either way so the follow icon responds again.
     */
    @Override public void onNext(boolean result) {
        if(result) {
            attentionStatusChanged = true;

            isFollow = !isFollow;
            ivCourseFollow.setImageResource(isFollow ? R.mipmap.followed : R.mipmap.follow);
        }
        isLoad = false;
    }

    /**
     * Clears isLoad so the follow icon works again, and shows only TException messages.
     */
    @Override public void onError(Throwable e) {
        isLoad = false;
        if(e instanceof TException) {
            ToastUtil.show(this, ((TException)e).getMessage());
        }
    }

    /**
     * On success, redraws the popup with the list onCourse has already reordered; isLoadCoupon is
     * cleared in both cases.
     */
    @Override public void getCoupon(boolean result) {
        isLoadCoupon = false;
        if(result) {
            ToastUtil.show(this, R.string.course_success);
            popupWindowView.notifyData(coupons);
        }
    }

    @Override public void getCouponError(Throwable e) {
        isLoadCoupon = false;
        if(e instanceof TException) {
            ToastUtil.show(this, ((TException)e).getMessage());
        }
    }

    /**
     * Hides the course tab in both bars, then clicks the brand tab in both. The first click
     * switches to the brand fragment; the second finds it already current and only sets the
     * indicators again.
     */
    public void setVisibleGoneCourse() {

        layoutBottomList.get(0).setVisibility(View.GONE);
        layoutList.get(0).setVisibility(View.GONE);
        layoutBottomList.get(1).performClick();
        layoutList.get(1).performClick();
    }
}

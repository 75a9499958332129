/*
 * Shows a user's profile page: a header with avatar, name, level badge and follow, fan and like
 * counts, and a ViewPager of three fragment tabs inside a collapsing scroll layout. onCreate binds
 * the views and reads the logged-in id from preferences. It then wires the scroll listener, sets
 * draft visibility, builds the pager and requests the profile. UserDataSource answers through
 * onUserHomeInfoSuccess or onUserHomeInfoError, which fill the header and record the "Y"/"N"
 * follow flag. A click on the follow icon sends a save or delete through QuestionDataSource, and
 * onAttentionUserSuccess flips that flag and the icon; currentPosition keeps the pager page, the
 * highlighted tab and the scroll container in step.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.MyDynamicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollableHelper;
import com.zk.organ.trunk.view.MyScrollableLayout;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.fragment.CollectFragment;
import com.zk.organ.ui.fragment.DynamicFragment;
import com.zk.organ.ui.fragment.PraiseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class UserHomeActivity extends BaseActivity implements ResultInterface.UserHomeInfoPresent, ResultInterface.AttentionUserPresent{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_user_img)
    SimpleDraweeView titleUserImg;
    @BindView(R.id.tv_title_user_name)
    TextView tvTitleUserName;
    @BindView(R.id.title_linear_user)
    LinearLayout titleLinearUser;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.user_img)
    SimpleDraweeView sdvUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.sdv_level)
    SimpleDraweeView sdvLevel;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.relat_user)
    RelativeLayout relatUser;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.linear_attention)
    LinearLayout linearAttention;
    @BindView(R.id.tv_fans_sum)
    TextView tvFansSum;
    @BindView(R.id.linear_fans)
    LinearLayout linearFans;
    @BindView(R.id.tv_praise_sum)
    TextView tvPraiseSum;
    @BindView(R.id.linear_praise)
    LinearLayout linearPraise;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scroll_view)
    MyScrollableLayout scrollView;

    /**
     * These indexes must match the order in which initViewPager adds the fragments (collect,
     * dynamic, praise); reordering the adds without changing these constants would select the
     * wrong page and highlight the wrong tab.
     */
    private static final int COLLECT_POSITION = 0; //收藏砍题
    private static final int DYNAMIC_POSITION = 1; //个人动态
    private static final int PRAISE_POSITION = 2;  //点赞砍题
    /**
     * Zero means "not yet measured"; the scroll listener fills it on the first scroll event, when
     * layout has already given the header views their positions.
     */
    private float titleMaxScrollHeight;
    private float hearderMaxHeight;
    private float maxScrollHeight;
    private CollectFragment collectFragment;
    private DynamicFragment dynamicFragment;
    private PraiseFragment praiseFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private int maxDiff = 0;
    /**
     * The page opens on the dynamic tab, index 1.
     */
    private int currentPosition = DYNAMIC_POSITION;
    private String userId;         //个人主页id
    private String loginUserId;        //登陆人id
    private String userName,userHeadImg;
    private String attentionNum,fansNum,applaudNum; //关注数，粉丝数,点赞数
    private String gradeUrl;       //级别图片等地址
    private QuestionDataSource questionDataSource;
    private UserDataSource userDataSource;
    private ProgressDialog progressDialog;
    /**
     * Assigned only from the profile response in onUserHomeInfoSuccess and flipped in
     * onAttentionUserSuccess, so it holds no value until the profile request has answered.
     */
    private String isAttentionUser; //是否关注过该用户 Y已关注 N未关注

    /**
     * Order matters: views must be bound before any of them are touched, loginUserId must be read
     * before initData compares it, and initData must set userId before initViewPager puts it into
     * the fragment arguments and loadUserData sends it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this,R.color.c_e6e6e6);
        progressDialog = new ProgressDialog(this);
        questionDataSource = QuestionDataSource.getInstance();
        userDataSource = UserDataSource .getInstance();
        loginUserId = SPUtils.getSp(this,"UserID");
        initScrollable();
        initData();
        initViewPager();
        loadUserData();
    }

    /**
     * The title bar is pushed 1000 px up so it is out of sight until the first scroll event
     * positions it.
     */
    private void initScrollable() {
        titleLinearUser.setTranslationY(-1000);
        scrollView.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The translation is max(0, maxScrollHeight - currentY); with a measured height of
                // 200 and a header height of 0, currentY 50 gives 150, and currentY 250 or more
                // gives 0, so the bar slides down to its layout position as the content scrolls
                // up.
                int dy = -currentY;
                if (titleMaxScrollHeight == 0){
                    // Distance from the avatar's top to the bottom of its parent, measured once
                    // and reused for every later scroll.
                    titleMaxScrollHeight = ((View)sdvUserImg.getParent()).getBottom() - sdvUserImg.getTop();
                    maxScrollHeight = hearderMaxHeight + titleMaxScrollHeight;
                }
                float tr = Math.max(0, (maxScrollHeight + dy ));
                titleLinearUser.setTranslationY(tr);
            }
        });
    }

    /**
     * The profile owner's id comes from the "UserID" intent extra; the draft entry is shown only
     * when it equals the logged-in user's id, that is, on one's own page.
     */
    private void initData() {
        userId = getIntent().getStringExtra("UserID");
        if (loginUserId.equals(userId)){
            tvDraft.setVisibility(View.VISIBLE);
        }else {
            tvDraft.setVisibility(View.GONE);
        }
    }

    /**
     * The result callback is registered before the request so that the response is delivered to
     * this activity.
     */
    private void loadUserData(){
        userDataSource.setUserHomeInfoResult(this);
        userDataSource.getUserHomeInfo(loginUserId,userId);
    }

    /**
     * All three fragments share one Bundle carrying the profile owner's id. Their add order
     * defines the page indexes used by the position constants.
     */
    private void initViewPager() {
        MyFragmentPagerAdapter fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        fragments.clear();
        Bundle bundle = new Bundle();
        bundle.putString("UserID",userId);
        dynamicFragment = new DynamicFragment();
        dynamicFragment.setArguments(bundle);
        collectFragment = new CollectFragment();
        collectFragment.setArguments(bundle);
        praiseFragment = new PraiseFragment();
        praiseFragment.setArguments(bundle);
        fragments.add(collectFragment);
        fragments.add(dynamicFragment);
        fragments.add(praiseFragment);
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Each fragment is cast to ScrollableContainer, so every page must implement it;
                // the scroll layout is told which page is now its current scrollable container.
                scrollView.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(currentPosition));
                changeIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting tab's container and indicator are set here directly, so the first page is
        // ready without waiting for a page-change event.
        scrollView.getHelper().setCurrentScrollableContainer((MyScrollableHelper.ScrollableContainer) fragments.get(currentPosition));
        viewPager.setCurrentItem(currentPosition);
        changeIndicator(currentPosition);
    }

    /**
     * One handler serves all thirteen bound clickable views; title_linear_user has no case here,
     * so clicks on it do nothing.
     */
    @OnClick({R.id.iv_back, R.id.title_linear_user, R.id.tv_draft, R.id.user_img, R.id.sdv_level, R.id.iv_attention, R.id.relat_user, R.id.linear_attention, R.id.linear_fans, R.id.linear_praise, R.id.tv_dynamic, R.id.tv_collect, R.id.tv_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // loginUserId is used because this entry is visible only on one's own page, where it
            // equals userId.
            case R.id.tv_draft://草稿箱
                startActivity(new Intent(this,DraftListActivity.class).putExtra("UserID",loginUserId));
                break;
            case R.id.user_img: //查看原图
                startActivity(new Intent(this,CheckBigHeadImgActivity.class).putExtra("image",userHeadImg));
                break;
            case R.id.sdv_level://查看级别
                startActivity(new Intent(this,VipLevelActivity.class));
                break;
            case R.id.iv_attention: //关注
                clickAttentionState();
                break;
            // relatUser is made clickable only on one's own page, in onUserHomeInfoSuccess.
            case R.id.relat_user://查看个人详情
                startActivity(new Intent(this,PersonInfoActivity.class));
                break;
            case R.id.linear_attention: //关注列表
                startActivity(new Intent(this,FansOrAttentionListActivity.class).putExtra("type","attention").putExtra("UserID",userId));
                break;
            case R.id.linear_fans: //粉丝列表
                startActivity(new Intent(this,FansOrAttentionListActivity.class).putExtra("type","fans").putExtra("UserID",userId));
                break;
            case R.id.linear_praise://总点赞数,暂无跳转
                break;
            case R.id.tv_dynamic: //切换个人动态fragment
                // The indicator is updated first and then the pager is moved; the resulting
                // onPageSelected sets the indicator again and also switches the scroll container.
                currentPosition = DYNAMIC_POSITION;
                changeIndicator(currentPosition);
                viewPager.setCurrentItem(currentPosition);
                break;
            case R.id.tv_collect:  //切换收藏砍题
                currentPosition = COLLECT_POSITION;
                changeIndicator(currentPosition);
                viewPager.setCurrentItem(currentPosition);
                break;
            case R.id.tv_praise: //切换点赞砍题
                currentPosition = PRAISE_POSITION;
                changeIndicator(currentPosition);
                viewPager.setCurrentItem(currentPosition);
                break;
        }
    }

    /**
     * All three tabs are first reset to grey text and the plain underline, then only the tab
     * matching the position gets the highlight colour and selected underline; a position matching
     * no case leaves every tab plain.
     */
    public void changeIndicator(int foucsPosition){
        tvDynamic.setTextColor(getResources().getColor(R.color.c_333333));
        tvCollect.setTextColor(getResources().getColor(R.color.c_333333));
        tvPraise.setTextColor(getResources().getColor(R.color.c_333333));
        Drawable drawableSel = getResources().getDrawable(R.mipmap.indicator_sel);
        Drawable drawable = getResources().getDrawable(R.mipmap.indicator);
        tvDynamic.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
        switch (foucsPosition){
            case DYNAMIC_POSITION:
                tvDynamic.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvDynamic.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawableSel);
                break;
            case COLLECT_POSITION:
                tvCollect.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawableSel);
                break;
            case PRAISE_POSITION:
                tvPraise.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawableSel);
                break;
        }
    }

    /**
     * 请求关注
     */
    public void clickAttentionState() {
        // Returns without a request when isAccount() is false. Otherwise the request type is
        // "delete" when already following and "save" when not.
        if (!isAccount())return;
        String type = "";
        if(isAttentionUser.equals("Y")){
            type = "delete";
        }else {
            type = "save";
        }
        // The dialog is shown only if it is not already up; both attention callbacks dismiss it.
        if (progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
        // The result callback is registered before the request so that the answer returns to this
        // activity.
        questionDataSource.setAttentionUserResult(this);
        questionDataSource.attentionUser(loginUserId,userId,type);
    }

    @Override
    public void onUserHomeInfoSuccess(MyDynamicEntity entity) {
        // A null entity is ignored and the header keeps its current contents.
        if (entity != null){
            userName = entity.getUserName();
            userHeadImg = entity.getHeadImg();
            // userId is replaced by the id the server returns, which the follow request and the
            // list screens then use.
            userId = entity.getUserId();
            attentionNum = entity.getAttentionNum();
            fansNum = entity.getFansNum();
            applaudNum = entity.getApplaudNum();
            gradeUrl = entity.getGradeUrl();
            isAttentionUser = entity.getIsAttentionUser();

            // With an empty id the follow icon, arrow and clickability keep their layout defaults.
            // On one's own page the follow icon is hidden and the arrow and details click are
            // enabled; for another user the reverse holds.
            if (!StringUtil.isEmpty(userId)){
                if (userId.equals(loginUserId)){
                    ivAttention.setVisibility(View.GONE);
                    ivArrowRight.setVisibility(View.VISIBLE);
                    relatUser.setClickable(true);
                }else {
                    ivAttention.setVisibility(View.VISIBLE);
                    ivArrowRight.setVisibility(View.GONE);
                    relatUser.setClickable(false);
                    // Values other than "Y" or "N" leave the icon as it is.
                    if ("Y".equals(isAttentionUser)){
                        ivAttention.setImageResource(R.mipmap.home_page_interest_sel);
                    }else if ("N".equals(isAttentionUser)){
                        ivAttention.setImageResource(R.mipmap.home_page_interest);
                    }
                }
            }

            tvTitleUserName.setText(userName);
            // Images load from a fixed base address followed by the relative path carried in the
            // entity.
            titleUserImg.setImageURI(Uri.parse("https://cdn.example/" + userHeadImg));
            tvUserName.setText(userName);
            sdvUserImg.setImageURI(Uri.parse("https://cdn.example/" + userHeadImg));
            sdvLevel.setImageURI(Uri.parse("https://cdn.example/" + gradeUrl));
            tvAttentionNum.setText(String.valueOf(attentionNum));
            tvFansSum.setText(String.valueOf(fansNum));
            tvPraiseSum.setText(String.valueOf(applaudNum));
        }
    }

    @Override
    public void onUserHomeInfoError(Throwable e) {
        // Only TException messages are shown as a toast; other errors pass without any message.
        if (e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }

    @Override
    public void onAttentionUserSuccess(boolean isSuccess) {
        // The dialog opened in clickAttentionState is closed whatever the outcome.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // On success the flag flips, "Y" to "N" or "N" to "Y", and the icon follows it; a false
        // result leaves both unchanged.
        if (isSuccess){
            if (isAttentionUser.equals("Y")){
                isAttentionUser = "N";
                ivAttention.setImageResource(R.mipmap.home_page_interest);
            }else if(isAttentionUser.equals("N")){
                isAttentionUser = "Y";
                ivAttention.setImageResource(R.mipmap.home_page_interest_sel);
            }
        }
    }

    @Override
    public void onAttentionUserError(Throwable e) {
        // Closes the dialog on failure too, so it does not stay on screen.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }
}

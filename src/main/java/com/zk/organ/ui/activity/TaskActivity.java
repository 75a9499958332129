/*
 * Shows the signed-in user's tasks in three vertical lists and reacts when one is tapped. Each
 * resume asks the shared UserDataSource for the task list of the stored user id. The success
 * callback sets a banner image and hands the novice, every-day and other lists to three
 * TaskAdapter instances, all of which report taps back to clickItem. A tap either finishes with a
 * result code for the caller or opens another screen. For shareIncome it instead shows a bottom
 * share popup, which dims the window while open and passes the chosen platform to shareRest.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.TaskEntity;
import com.zk.organ.trunk.entity.TaskListEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.TaskAdapter;

import java.util.List;

/**
 * The same instance is registered as the UserDataSource task-list receiver and as the click
 * listener of all three adapters.
 */
public class TaskActivity extends IncomeActivity implements ResultInterface.TaskListPresent, TaskAdapter.ItemClickListener {
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.image_head)
    SimpleDraweeView imageHead;
    @BindView(R.id.frame_oval)
    FrameLayout frameOval;
    @BindView(R.id.relat_back)
    RelativeLayout relatBack;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.tv_new_task)
    TextView tvNewTask;
    @BindView(R.id.new_task_recycler)
    RecyclerView newTaskRecycler;
    @BindView(R.id.tv_day_task)
    TextView tvDayTask;
    @BindView(R.id.day_task_recycler)
    RecyclerView dayTaskRecycler;
    @BindView(R.id.tv_friend_task)
    TextView tvFriendTask;
    @BindView(R.id.friend_task_recycler)
    RecyclerView friendTaskRecycler;

    /**
     * One adapter per section, created in initRecycler and refilled on every successful load.
     */
    private TaskAdapter newTaskAdapter, dayTaskAdapter, friendTaskAdapter;
    private UserDataSource userDataSource;
    /**
     * Read once in onCreate from the preferences key UserID and sent with every task-list request.
     */
    private String loginUserId;
    /**
     * Created on the first shareIncome tap and reused afterwards; shareClick dismisses it, so it
     * exists whenever a share button can fire.
     */
    private PopupWindow sharePopupWindow;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Shared by the four share buttons. The popup is dismissed first, which runs its dismiss
     * listener and restores full window alpha. The button id then picks the platform passed to
     * shareRest, and any other id only dismisses.
     */
    View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weibo:
                    shareRest(SHARE_MEDIA.SINA);
                    break;
                case R.id.tv_tencent_qq:
                    shareRest(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_wechat:
                    shareRest(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.tv_wechat_circle:
                    shareRest(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_layout);
        // Binding must come before initTitle and initRecycler, which both use the bound views.
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        loginUserId = SPUtils.getSp(this, "UserID");
        initTitle();
        // No data is loaded here; onResume does it, and that also covers the first start.
        initRecycler();

    }

    /**
     * Scales the credit_map resource through BitmapUtils to the current screen width.
     */
    public Bitmap scaleImage() {
        return BitmapUtils.scaleImg(this, R.mipmap.credit_map, BitmapUtils.getScreenWidth(this), 0);
    }

    /**
     * Registers this activity as the receiver before sending the request, so the result arrives at
     * onTaskListSuccess or onTaskListError.
     */
    private void loadData() {
        userDataSource.setTaskListResult(this);
        userDataSource.getTaskList(loginUserId);
    }

    /**
     * Makes the status bar transparent and sizes the statusBarFix placeholder to the status bar
     * height, which keeps the content below it. For example, a 72 px status bar gives a full-width
     * spacer 72 px tall.
     */
    private void initTitle() {
        StatusBarUtil.setStatusBarTransparent(this);
        int height = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        statusBarFix.setLayoutParams(layoutParams);
    }


    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can serve only one
     * RecyclerView. Nested scrolling is turned off so the lists do not scroll on their own inside
     * the page. All three adapters send taps to clickItem.
     */
    private void initRecycler() {
        LinearLayoutManager newLinearLayoutManager = new LinearLayoutManager(this);
        newLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager dayLinearLayoutManager = new LinearLayoutManager(this);
        dayLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager friendLinearLayoutManager = new LinearLayoutManager(this);
        friendLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newTaskRecycler.setLayoutManager(newLinearLayoutManager);
        newTaskRecycler.setNestedScrollingEnabled(false);
        dayTaskRecycler.setLayoutManager(dayLinearLayoutManager);
        dayTaskRecycler.setNestedScrollingEnabled(false);
        friendTaskRecycler.setLayoutManager(friendLinearLayoutManager);
        friendTaskRecycler.setNestedScrollingEnabled(false);
        newTaskAdapter = new TaskAdapter(this);
        newTaskAdapter.setItemClickListener(this);
        dayTaskAdapter = new TaskAdapter(this);
        dayTaskAdapter.setItemClickListener(this);
        friendTaskAdapter = new TaskAdapter(this);
        friendTaskAdapter.setItemClickListener(this);
        newTaskRecycler.setAdapter(newTaskAdapter);
        dayTaskRecycler.setAdapter(dayTaskAdapter);
        friendTaskRecycler.setAdapter(friendTaskAdapter);


    }

    /**
     * Only the back area is wired here; tapping it closes the screen without setting a result.
     */
    @OnClick({R.id.relat_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relat_back:
                finish();
                break;
        }
    }

    /**
     * A null entity leaves the screen unchanged. The banner URL is a fixed base with bannerPic
     * appended. Each list replaces its adapter's data before notifyDataSetChanged redraws it.
     */
    @Override
    public void onTaskListSuccess(TaskEntity taskEntity) {
        if (taskEntity != null) {
            String bannerPic = taskEntity.getBannerPic();
            imageHead.setImageURI(Uri.parse("https://cdn.example/" + bannerPic));
            List<TaskListEntity> noviceList = taskEntity.getNoviceList();
            List<TaskListEntity> everyDayList = taskEntity.getEveryDayList();
            List<TaskListEntity> otherList = taskEntity.getOtherList();
            newTaskAdapter.setTaskListEntities(noviceList);
            newTaskAdapter.notifyDataSetChanged();
            dayTaskAdapter.setTaskListEntities(everyDayList);
            dayTaskAdapter.notifyDataSetChanged();
            friendTaskAdapter.setTaskListEntities(otherList);
            friendTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only TException messages are shown as a toast; any other throwable is dropped without
     * feedback.
     */
    @Override
    public void onTaskListError(Throwable throwable) {
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }


    /**
     * A null sign is mapped to an empty string because switching on a null String throws a
     * NullPointerException; the empty string then falls to default. For share, question, answer,
     * personalInfo and aboutUs, a cStatus of Y ignores the tap. For example, sign question with
     * cStatus N opens QuestionAddActivity, while with Y nothing happens. Other signs ignore
     * cStatus. Signs that finish pass a result code to the caller, and unknown signs use the same
     * code as getComment.
     */
    @Override
    public void clickItem(TaskListEntity tasklistEntity, int pos) {
        String cStatus = tasklistEntity.getcStatus();//Y 完成
        String sign = tasklistEntity.getSign();
        switch (sign == null ? "" : sign) {
            case "getAnswer":
                setResult(20563);
                finish();
                break;
            case "getComment":
                setResult(20562);
                finish();
                break;
            case "shareContent":
                setResult(20562);
                finish();
                break;
            // Stays on this screen and shows the share popup instead of finishing.
            case "shareIncome":
                openSharePopupWindow();
                break;
            case "applaud":
                setResult(20562);
                finish();
                break;
            case "share":
                if ("Y".equals(cStatus)) {
                    return;
                }
                startActivity(new Intent(this, ProveAddEditActivity.class));
                break;
            case "question":
                if ("Y".equals(cStatus)) {
                    return;
                }
                startActivity(new Intent(this, QuestionAddActivity.class));
                break;
            case "answer":
                if ("Y".equals(cStatus)) {
                    return;
                }
                setResult(20563);
                finish();
                break;
            case "personalInfo":
                if ("Y".equals(cStatus)) {
                    return;
                }
                startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case "aboutUs":
                if ("Y".equals(cStatus)) {
                    return;
                }
                // The sign itself is forwarded as the sign extra.
                startActivity(new Intent(this, AboutOurActivity.class).putExtra("sign", sign));
                break;
            case "invite":
                //邀请好友
                startActivity(new Intent(this, InviteFriendActivity.class));
                break;
            case "resultEntry":
                setResult(20564);
                finish();
                break;
            case "freeListen":
                setResult(20565);
                finish();
                break;
            case "firstComment":
                setResult(20562);
                finish();
                break;
            default:
                setResult(20562);
                finish();
                break;

        }

    }

    /**
     * Reloading on every resume refreshes the lists after returning from a screen opened by
     * clickItem.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    /**
     * The popup is built once, full width and wrap-content height, with focus, outside touch and a
     * background drawable so a tap outside or Back closes it. Each showing dims the window to half
     * alpha and anchors the popup at the bottom of layout. The dismiss listener set here restores
     * alpha 1.
     */
    private void openSharePopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.income_layout, null);
        if (sharePopupWindow == null) {
            sharePopupWindow = new PopupWindow();
            sharePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            sharePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setContentView(view);
            initShareEvent(view);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        backgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Routes all four platform buttons to the shared shareClick listener.
     */
    private void initShareEvent(View view) {
        view.findViewById(R.id.tv_wechat).setOnClickListener(shareClick);
        view.findViewById(R.id.tv_wechat_circle).setOnClickListener(shareClick);
        view.findViewById(R.id.tv_weibo).setOnClickListener(shareClick);
        view.findViewById(R.id.tv_tencent_qq).setOnClickListener(shareClick);
    }


    /**
     * Changes the whole window's alpha through its layout attributes: 0.5 while the share popup is
     * open, 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


}

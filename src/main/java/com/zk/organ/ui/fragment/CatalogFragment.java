/*
 * Shows a course's chapter list and decides what a tap does from the course's pay type, its bought
 * state, and the chapter's istrailers and isChange flags. A playable chapter is played and then
 * highlighted and logged through recordHistory. Video plays through the host OnLineDetailActivity
 * when classType is 0, and audio opens AudioPlayActivity when classType is 1. A locked chapter
 * opens the shared CustomDialog, whose confirm handler setClickView starts a purchase, redeems
 * credits or, after a credits-shortage error, opens TaskActivity. Handlers share state through
 * clickPosition, clickCourseChapter, clickChapterId and dialogType.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CourseChapter;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollableHelper;
import com.zk.organ.ui.activity.AudioPlayActivity;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.PaymentOnLineActivity;
import com.zk.organ.ui.activity.TaskActivity;
import com.zk.organ.ui.adapte.OnlineCourseMenuAdapter;

import java.math.BigDecimal;
import java.util.List;

public class CatalogFragment extends BaseFragment implements MyScrollableHelper.ScrollableContainer,
        OnlineCourseMenuAdapter.ClickItemListener, CustomDialog.CusOnClick, ResultInterface.RedeemOnlineCoursePresent,
        ResultInterface.OnlineBrowseHistory, CustomDialog.CusOnCancelClick {
    /**
     * dialogType value meaning the open dialog is the credits-shortage prompt. The value 0 means a
     * buy or redeem prompt.
     */
    private static final int NO_INTEGRAL = -1;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    private List<CourseChapter> courseChapters;
    private OnlineCourseMenuAdapter courseMenuAdapter;
    /**
     * clickPosition is the last tapped row, reused by the dialog confirm and the redeem callback.
     * dialogType decides what the dialog confirm does.
     */
    private int clickPosition, dialogType;
    /**
     * 0 for video, 1 for audio, and -1 when the argument is missing. Any other value still
     * highlights and logs a chapter but plays nothing.
     */
    private int classType;
    private CourseChapter clickCourseChapter;
    private CourseOnlineEntity entity;
    private CustomDialog customDialog;
    /**
     * Copied from entity by initData and refreshAdapter. payType "cash" or "integral" selects the
     * unlock flow, and isPay "Y" or "N" tells whether a cash course is bought.
     */
    private String payType, isPay;
    private BigDecimal price;
    private UserDataSource userDataSource;
    private String clickChapterId;
    private String loginUserId;
    private OnLineDetailActivity onLineDetailActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.catalog_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        userDataSource = UserDataSource.getInstance();
        // The cast requires the host to be OnLineDetailActivity, and playVideo is called on it for
        // video chapters.
        onLineDetailActivity = (OnLineDetailActivity) getActivity();
        customDialog = new CustomDialog(getContext());
        // Read when the view is created; recordHistory and setClickView read it again before use.
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        initData();
        return contentView;
    }

    private void initData() {
        // The arguments must carry a serializable CourseOnlineEntity under "Entity". The pay
        // fields and chapter list are cached from it for clickItem.
        entity = (CourseOnlineEntity) getArguments().getSerializable("Entity");
        payType = entity.getPayType();
        isPay = entity.getIsPay();
        price = entity.getPrice();
        classType = getArguments().getInt("classType", -1);
        courseChapters = entity.getChapterList();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        courseMenuAdapter = new OnlineCourseMenuAdapter(getContext());
        courseMenuAdapter.setCourseChapters(courseChapters);
        courseMenuAdapter.setClickItemListener(this);
        // 如果播放的是音频，默认选中为-1
        if (classType == 1) {
            courseMenuAdapter.setPlayPosition(-1);
        }
        recycler.setAdapter(courseMenuAdapter);
    }

    public void refreshAdapter(CourseOnlineEntity entity) {
        // Re-reads the pay fields and chapters from the new entity, so later taps follow its
        // bought and redeemed state.
        this.entity = entity;
        payType = entity.getPayType();
        isPay = entity.getIsPay();
        price = entity.getPrice();
        courseChapters = entity.getChapterList();
        courseMenuAdapter.setCourseChapters(courseChapters);
        courseMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        return recycler;
    }

    @Override
    public void clickItem(int position) {
        clickPosition = position;
        clickCourseChapter = courseChapters.get(position);
        Integer istrailers = clickCourseChapter.getIstrailers();
        Integer ischange = clickCourseChapter.getIsChange();
        clickChapterId = clickCourseChapter.getId();
        // Cash course: a bought course ("Y") plays any chapter. An unbought course ("N") asks to
        // buy only for chapters whose istrailers is 0; chapters with any other istrailers value,
        // including null, play freely. A cash course whose isPay is neither value does nothing.
        if ("cash".equals(payType)) { // 付费
            if ("Y".equals(isPay)) {
                if (classType == 0) {
                    onLineDetailActivity.playVideo(clickPosition);
                } else if (1 == classType) {
                    // The audio screen receives the whole entity and the tapped index along with a
                    // fixed code.
                    startActivity(new Intent(getContext(), AudioPlayActivity.class)
                            .putExtra("Entity", entity)
                            .putExtra("click_position", clickPosition)
                            .putExtra("code", 20553));
                }
                // Moves the highlight to the tapped row and then records the view. Each playable
                // branch repeats these steps in this order.
                courseMenuAdapter.setPlayPosition(clickPosition);
                courseMenuAdapter.notifyDataSetChanged();
                recordHistory(clickCourseChapter, clickPosition);
            } else if ("N".equals(isPay))
                if (istrailers != null && istrailers == 0) {
                    if (!isAccount()) {
                        return;
                    }
                    customDialog.goneTitle();
                    if (price != null) {
                        customDialog.setContent("确认支付" + price.toString() + "购买该套课程？");
                    }
                    customDialog.setSumbit("购买");
                    customDialog.setContentColor("#333333");
                    customDialog.setCancelColor("#666666");
                    customDialog.setCancel(getString(R.string.cancel));
                    customDialog.setSumbitColor("#00cccc");
                    // The confirm button returns to setClickView, which routes on payType to the
                    // payment screen.
                    customDialog.setClickView(this);
                    customDialog.show();
                } else {
                    if (classType == 0) {
                        onLineDetailActivity.playVideo(clickPosition);
                    } else if (1 == classType) {
                        startActivity(new Intent(getContext(), AudioPlayActivity.class)
                                .putExtra("Entity", entity)
                                .putExtra("click_position", clickPosition)
                                .putExtra("code", 20553));
                    }
                    courseMenuAdapter.setPlayPosition(clickPosition);
                    courseMenuAdapter.notifyDataSetChanged();
                    recordHistory(clickCourseChapter, clickPosition);
                }
        } else if ("integral".equals(payType)) { // 积分
            // Credit course: a chapter needs redeeming only when istrailers is 0 and isChange is
            // 0. After a successful redeem, isChange becomes 1, so the same tap then plays the
            // chapter.
            if (istrailers != null && istrailers == 0 && ischange != null && ischange == 0) {
                if (!isAccount()) {
                    return;
                }
                customDialog.goneTitle();
                // The credits asked for come from the tapped chapter, not from the course.
                customDialog.setContent("是否使用" + clickCourseChapter.getIntegral() + "学分兑换该节课程？");
                customDialog.setSumbit(getString(R.string.pay));
                customDialog.setContentColor("#333333");
                customDialog.setCancelColor("#666666");
                customDialog.setCancel(getString(R.string.cancel));
                customDialog.setSumbitColor("#00cccc");
                customDialog.setClickView(this);
                customDialog.show();
            } else {
                if (classType == 0) {
                    onLineDetailActivity.playVideo(clickPosition);
                } else if (1 == classType) {
                    startActivity(new Intent(getContext(), AudioPlayActivity.class)
                            .putExtra("Entity", entity)
                            .putExtra("click_position", clickPosition)
                            .putExtra("code", 20553));
                }
                courseMenuAdapter.setPlayPosition(clickPosition);
                courseMenuAdapter.notifyDataSetChanged();
                recordHistory(clickCourseChapter, clickPosition);
            }
        }
    }

    @Override
    public void setClickCancel(View view) {
        // Registered only in onRedeemOnlineCourseError. It resets dialogType so the next confirm
        // is routed by payType again.
        dialogType = 0;
    }

    @Override
    public void setClickView(View view) {
        // dialogType is checked before payType, so the shortage prompt opens the task screen even
        // on a credit course. The flag is cleared on the way.
        if (NO_INTEGRAL == dialogType) {
            dialogType = 0;
            startActivity(new Intent(getContext(), TaskActivity.class));
        } else if ("integral".equals(payType)) {
            // Re-reads the user id, because the login opened by isAccount may have finished after
            // the view was created.
            loginUserId = SPUtils.getSp(getContext(), "UserID");
            userDataSource.setRedeemOnlineCourseResult(this);
            // The result arrives in OnRedeemOnlineCourseSuccess or onRedeemOnlineCourseError, both
            // of which use clickPosition and clickCourseChapter as they stand at that time.
            userDataSource.redeemOnlineCourse(clickChapterId, loginUserId, clickPosition);
        } else if ("cash".equals(payType)) {
            // A cash purchase is for the whole course as one unit, built from the course entity
            // rather than from the tapped chapter.
            OrderDetailsEntity orderDetailsEntity = new OrderDetailsEntity();
            String courseId = entity.getId();
            BigDecimal coursePrice = entity.getPrice();
            String courseName = entity.getTitle();
            String coursePic = entity.getCover();
            orderDetailsEntity.setCourseId(courseId);
            orderDetailsEntity.setCourseName(courseName);
            orderDetailsEntity.setCoursePrice(coursePrice);
            orderDetailsEntity.setCoursePic(coursePic);
            orderDetailsEntity.setOrderVolume(1); // 课程数量
            String userId = SPUtils.getSp(getContext(), "UserID");
            orderDetailsEntity.setUserId(userId);
            startActivity(new Intent(getContext(), PaymentOnLineActivity.class)
                    .putExtra("Entity", orderDetailsEntity));
        }
    }

    /**
     * 兑换课程成功
     *
     * @param isOk
     */
    @Override
    public void OnRedeemOnlineCourseSuccess(boolean isOk) {
        // Marks the tapped chapter as redeemed in the cached list and in entity, so a later tap
        // passes the isChange check and plays. No toast or change follows when isOk is false.
        if (isOk) {
            ToastUtil.show(getContext(), "兑换成功");
            clickCourseChapter.setIsChange(1);
            courseChapters.set(clickPosition, clickCourseChapter);
            entity.setChapterList(courseChapters);
            courseMenuAdapter.setCourseChapters(courseChapters);
            courseMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 兑换请求错误
     *
     * @param error
     */
    @Override
    public void onRedeemOnlineCourseError(Throwable error) {
        if (error instanceof TException) {
            TException exception = (TException) error;
            // Code 1012 opens the credits-shortage dialog. Every other TException is shown as a
            // toast, and non-TException errors show a generic failure toast.
            if (1012 == exception.getCode()) {
                // Flags this dialog so that its confirm opens TaskActivity instead of redeeming
                // again. Its cancel button resets the flag.
                dialogType = NO_INTEGRAL;
                customDialog.goneTitle();
                customDialog.setContent("积分不足，快去赚取学分吧！");
                customDialog.setSumbit("赚学分");
                customDialog.setContentColor("#333333");
                customDialog.setCancelColor("#666666");
                customDialog.setCancel("好的");
                customDialog.setSumbitColor("#00cccc");
                customDialog.setClickView(this);
                customDialog.setClickCancelView(this);
                customDialog.show();
            } else {
                ToastUtil.show(getContext(), exception.getMessage());
            }
        } else {
            ToastUtil.show(getContext(), "兑换失败");
        }
    }

    private void recordHistory(CourseChapter courseChapter, int clickPosition) {
        // Reports the chapter id, its course id, the list position and the user id as read now.
        // The two result callbacks below ignore the outcome.
        loginUserId = SPUtils.getSp(getContext(), "UserID");
        userDataSource.setOnlineBrowseHistoryResult(this);
        userDataSource.onlineBrowseHistory(courseChapter.getId(),
                courseChapter.getCourseId(), loginUserId, clickPosition);
    }

    @Override
    public void onlineBrowseHistorySuccess(boolean b) {

    }

    @Override
    public void onlineBrowseHistoryError(Throwable throwable) {

    }

}

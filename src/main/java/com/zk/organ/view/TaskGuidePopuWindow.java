package com.zk.organ.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.TaskActivity;

/**
 * 首页任务引导：第一次进入首页时盖在页面上，介绍"做任务赚积分"，可直接去任务页。
 * It is shown once per install: the first {@link #init()} that gets it on screen records that
 * in preferences, later calls do nothing.
 */
public class TaskGuidePopuWindow extends PopupWindow {

    /**
     * Preference flag set once the guide has been shown.
     */
    private static final String SP_TASK_GUIDE_SHOWN = "sp_task_guide_shown";

    private final Context mContext;
    private final View parentView;
    private final Activity activity;

    /**
     * @param parentView the page's root view, over which the guide is shown
     * @param activity   the page; the guide is not shown once it is finishing
     */
    public TaskGuidePopuWindow(Context context, View parentView, Activity activity) {
        super(context);
        this.mContext = context;
        this.parentView = parentView;
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_task_guide_layout, null);
        view.findViewById(R.id.tv_task_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_task_guide_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.startActivity(new Intent(mContext, TaskActivity.class));
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 显示任务引导（只显示一次）
     */
    public void init() {
        if (SPUtils.getSpBoolean(mContext, SP_TASK_GUIDE_SHOWN, false)) {
            return;
        }
        // Posted so the page window has its token even when called from onAttachedToWindow.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                if (isShowing() || activity == null || activity.isFinishing()
                        || parentView.getWindowToken() == null) {
                    return;
                }
                if (SPUtils.getSpBoolean(mContext, SP_TASK_GUIDE_SHOWN, false)) {
                    return;
                }
                showAtLocation(parentView, Gravity.CENTER, 0, 0);
                SPUtils.saveSpBoolean(mContext, SP_TASK_GUIDE_SHOWN, true);
            }
        });
    }
}

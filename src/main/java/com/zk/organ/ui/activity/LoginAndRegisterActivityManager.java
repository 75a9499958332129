/*
 * Keeps a separate, lazily created singleton stack for login and registration screens. It offers
 * the same synchronized add, single finish and finish-all operations as the main manager, but does
 * not prune finishing entries on add.
 */
package com.zk.organ.ui.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * 登录、注册流程的页面栈（BaseShowActivity 的子类登记在这里），
 * 流程完成后一次性关闭，不影响应用主栈 FinishActivityManager。
 */
public class LoginAndRegisterActivityManager {

    private static LoginAndRegisterActivityManager sManager;
    private Stack<Activity> activityStack;

    private LoginAndRegisterActivityManager() {
        activityStack = new Stack<Activity>();
    }

    public static synchronized LoginAndRegisterActivityManager getManager() {
        if (sManager == null) {
            sManager = new LoginAndRegisterActivityManager();
        }
        return sManager;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and already registered activities are ignored, so each instance appears at most
        // once.
        if (activity == null || activityStack.contains(activity)) {
            return;
        }
        activityStack.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        // Iterating the stack directly is fine here because nothing is removed until clear runs
        // after the loop.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}

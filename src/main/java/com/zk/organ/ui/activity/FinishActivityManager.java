/*
 * Keeps one process-wide stack of registered activities behind a lazily created singleton, so
 * screens can be closed one at a time, by class, from a caller's list, or all at once. Every
 * public method is synchronized on the same instance. The class-based and list-based closes both
 * go through finishActivity(Activity), which removes the entry and finishes it unless it is
 * already finishing.
 */
package com.zk.organ.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用内 activity 栈管理：ZkApplication 持有它，各页面通过 addActivity 登记，
 * 退出登录或切换账号时一次性关闭。
 */
public class FinishActivityManager {

    private static FinishActivityManager sManager;
    private Stack<Activity> activityStack;

    private FinishActivityManager() {
        activityStack = new Stack<Activity>();
    }

    public static synchronized FinishActivityManager getManager() {
        if (sManager == null) {
            sManager = new FinishActivityManager();
        }
        return sManager;
    }

    /**
     * 添加 activity 到栈顶；同一实例只登记一次
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null || activityStack.contains(activity)) {
            return;
        }
        // 已经关闭的页面不再保留引用
        for (Activity item : new ArrayList<Activity>(activityStack)) {
            if (item.isFinishing()) {
                activityStack.remove(item);
            }
        }
        activityStack.add(activity);
    }

    /**
     * 关闭并移除指定的 activity
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中所有属于该类的 activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }
        // Matches the exact runtime class with equals, so subclasses of cls are left open.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭列表中的 activity；列表为空时什么也不做
     */
    public synchronized void finishListActivity(List<Activity> list) {
        if (list == null) {
            return;
        }
        for (Activity activity : list) {
            finishActivity(activity);
        }
        list.clear();
    }

    /**
     * 关闭全部 activity
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}

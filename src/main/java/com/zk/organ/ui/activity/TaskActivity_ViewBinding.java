/*
 * Connects a TaskActivity instance to its layout views and later undoes that link. The constructor
 * finds each view by id in the given source, assigns it to the matching field, and routes clicks
 * on relat_back to onViewClicked. unbind clears every field and that listener, and may run only
 * once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class TaskActivity_ViewBinding<T extends TaskActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener after the relatBack field itself is cleared.
     */
    private View relatBackView;

    @UiThread
    public TaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing from source, naming the field in the
        // message; the typed variants also check the view's class.
        target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", SimpleDraweeView.class);
        target.frameOval = Utils.findRequiredViewAsType(source, R.id.frame_oval, "field 'frameOval'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.relat_back, "field 'relatBack' and method 'onViewClicked'");
        target.relatBack = Utils.castView(view, R.id.relat_back, "field 'relatBack'", RelativeLayout.class);
        relatBackView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap on back reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.tvNewTask = Utils.findRequiredViewAsType(source, R.id.tv_new_task, "field 'tvNewTask'", TextView.class);
        target.newTaskRecycler = Utils.findRequiredViewAsType(source, R.id.new_task_recycler, "field 'newTaskRecycler'", RecyclerView.class);
        target.tvDayTask = Utils.findRequiredViewAsType(source, R.id.tv_day_task, "field 'tvDayTask'", TextView.class);
        target.dayTaskRecycler = Utils.findRequiredViewAsType(source, R.id.day_task_recycler, "field 'dayTaskRecycler'", RecyclerView.class);
        target.tvFriendTask = Utils.findRequiredViewAsType(source, R.id.tv_friend_task, "field 'tvFriendTask'", TextView.class);
        target.friendTaskRecycler = Utils.findRequiredViewAsType(source, R.id.friend_task_recycler, "field 'friendTaskRecycler'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarFix = null;
        target.ivBack = null;
        target.imageHead = null;
        target.frameOval = null;
        target.relatBack = null;
        target.linearHead = null;
        target.layout = null;
        target.tvNewTask = null;
        target.newTaskRecycler = null;
        target.tvDayTask = null;
        target.dayTaskRecycler = null;
        target.tvFriendTask = null;
        target.friendTaskRecycler = null;

        // Removing the listener drops its captured reference to target, so the view no longer
        // holds the activity.
        relatBackView.setOnClickListener(null);
        relatBackView = null;

        this.target = null;
    }
}

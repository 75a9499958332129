/*
 * Binds ScoreInfoActivity's views and click handlers. The constructor looks up each required view
 * by id and assigns it to the activity's field. It also attaches a debouncing click listener to
 * five views, and each listener calls onViewClicked. The clickable views are kept here so that
 * unbind can detach their listeners. unbind clears the activity fields and the listeners and then
 * sets target to null, so a second call throws IllegalStateException.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;

public class ScoreInfoActivity_ViewBinding<T extends ScoreInfoActivity> implements Unbinder {
	/**
	 * Activity that receives the bindings; it is null after unbind, which is how a repeated unbind
	 * is detected.
	 */
	protected T target;

	/**
	 * Views that hold click listeners, kept so unbind can remove those listeners.
	 */
	private View linearExchangeCashView;
	private View llBackView;
	private View llTaskView;
	private View llFriendView;
	private View llCashCourseView;

	@UiThread
	public ScoreInfoActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing or the view has another type; the
		// quoted text names the field in that error.
		target.tvAllUsable = Utils.findRequiredViewAsType(source, R.id.tv_all_usable, "field 'tvAllUsable'", TextView.class);
		target.tvTodayScore = Utils.findRequiredViewAsType(source, R.id.tv_today_score, "field 'tvTodayScore'", TextView.class);
		target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'tvAllScore'", TextView.class);
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
		target.tvTeacherLength = Utils.findRequiredViewAsType(source, R.id.tv_teacher_length, "field 'tvTeacherLength'", TextView.class);
		target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MyScrollView.class);
		target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
		View view;
		// linear_exchange_cash both fills a field and takes a click listener, so it is found once
		// and then cast; the other four ids only take listeners.
		view = Utils.findRequiredView(source, R.id.linear_exchange_cash, "field 'linearExchangeCash' and method 'onViewClicked'");
		target.linearExchangeCash = Utils.castView(view, R.id.linear_exchange_cash, "field 'linearExchangeCash'", LinearLayout.class);
		linearExchangeCashView = view;
		// All five listeners forward to the same onViewClicked, which switches on the view id; the
		// debouncing base class drops a click that comes right after another one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
		llBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_task, "method 'onViewClicked'");
		llTaskView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_friend, "method 'onViewClicked'");
		llFriendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_cash_course, "method 'onViewClicked'");
		llCashCourseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvAllUsable = null;
		target.tvTodayScore = null;
		target.tvAllScore = null;
		target.recycler = null;
		target.tvTeacherLength = null;
		target.scroll = null;
		target.rlBack = null;
		target.tvMoney = null;
		target.tvAllMoney = null;
		target.linearExchangeCash = null;

		// Listeners are removed before the references are dropped, so the views no longer call
		// into the activity.
		linearExchangeCashView.setOnClickListener(null);
		linearExchangeCashView = null;
		llBackView.setOnClickListener(null);
		llBackView = null;
		llTaskView.setOnClickListener(null);
		llTaskView = null;
		llFriendView.setOnClickListener(null);
		llFriendView = null;
		llCashCourseView.setOnClickListener(null);
		llCashCourseView = null;

		this.target = null;
	}
}

/*
 * Connects ServiceCenterActivity's fields to views found by id and sends clicks on the back and
 * phone views to its onViewClicked. The two clickable views are kept so that unbind can remove
 * their listeners, clear the fields and release the target.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ServiceCenterActivity_ViewBinding<T extends ServiceCenterActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can detach this view's click listener.
	 */
	private View view2131296593;

	private View view2131298000;

	@UiThread
	public ServiceCenterActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing from the layout; the text names the field and method in that
		// error.
		view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
		target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
		view2131296593 = view;
		// The debouncing listener ignores quick repeat clicks, so one tap triggers onViewClicked
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.txt_service_phone, "field 'txtServicePhone' and method 'onViewClicked'");
		target.txtServicePhone = Utils.castView(view, R.id.txt_service_phone, "field 'txtServicePhone'", TextView.class);
		view2131298000 = view;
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
		// A second call fails here because the target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.frameLeftBack = null;
		target.titleInfo = null;
		target.txtServicePhone = null;

		// Removing the listeners lets the views stop referring to the target activity.
		view2131296593.setOnClickListener(null);
		view2131296593 = null;
		view2131298000.setOnClickListener(null);
		view2131298000 = null;

		this.target = null;
	}
}

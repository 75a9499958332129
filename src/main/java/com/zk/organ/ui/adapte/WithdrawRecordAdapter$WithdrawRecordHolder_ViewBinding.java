/*
 * Binds and releases the three TextViews of a WithdrawRecordHolder: the constructor looks each one
 * up in the row view by id and stores it in the holder, and unbind clears them again. The binding
 * keeps the holder so that unbind can reach it later.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding<T extends WithdrawRecordAdapter.WithdrawRecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWithdrawPrice = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_price, "field 'tvWithdrawPrice'", TextView.class);
    target.tvWithdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'tvWithdrawTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target has been set to null, fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWithdrawPrice = null;
    target.tvWithdrawTime = null;
    target.tvStatus = null;

    this.target = null;
  }
}

/*
 * Connects the six view fields of an AudioPlayMenuAdapter.MenuHolder to the views inside one
 * inflated row, and detaches them later. The constructor runs once per holder on the UI thread and
 * resolves each id under the given source view. unbind clears the same fields, so the holder stops
 * referencing the row's views.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class AudioPlayMenuAdapter$MenuHolder_ViewBinding<T extends AudioPlayMenuAdapter.MenuHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AudioPlayMenuAdapter$MenuHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field text when the id is absent from the row layout,
    // so the layout must keep all six ids.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPlayName = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'tvPlayName'", TextView.class);
    target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call nulled the target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLine = null;
    target.ivPosition = null;
    target.tvPosition = null;
    target.tvPlayName = null;
    target.ivPlayStatus = null;
    target.tvIntegral = null;

    this.target = null;
  }
}

/*
 * Binds the color swatch and the three score text views of ChildScoreAdapter.ViewHolder to the
 * row's views, and releases them on unbind. The class is final, and unbind carries no CallSuper
 * requirement. A missing id fails with the quoted field text, and a second unbind throws because
 * the target is already null.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public final class ChildScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildScoreAdapter.ViewHolder target;

  @UiThread
  public ChildScoreAdapter$ViewHolder_ViewBinding(ChildScoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivOval = Utils.findRequiredViewAsType(source, R.id.iv_oval, "field 'ivOval'", ImageView.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildScoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOval = null;
    target.tvMean = null;
    target.tvMax = null;
    target.tvMin = null;

    this.target = null;
  }
}

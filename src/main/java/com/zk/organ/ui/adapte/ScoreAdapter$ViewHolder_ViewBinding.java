/*
 * Wires ScoreAdapter.ViewHolder to its row layout through ButterKnife. The constructor looks up
 * three TextViews in source and stores them on the holder, and unbind clears them again.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ScoreAdapter$ViewHolder_ViewBinding<T extends ScoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ScoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a TextView, and the quoted
    // field name goes into that error message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvScore = null;
    target.tvTime = null;
  }
}

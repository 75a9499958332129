/*
 * Binds the activity's superPlayerView field to the view with id superVodPlayerView. unbind clears
 * that field and the stored target.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;

public class AboutScreenActivity_ViewBinding<T extends AboutScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife fails here if the id is missing from the layout or has another type.
    target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'superPlayerView'", SuperPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.superPlayerView = null;

    this.target = null;
  }
}

/*
 * Wires VideoPlayActivity's player view and download icon fields to views found under the given
 * root, and sends clicks on the download and back icons to the activity's onViewClicked. The
 * constructor does every lookup and listener registration at once; unbind reverses them, can run
 * only once and releases the target.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the download icon's click listener.
   */
  private View view2131296677;

  private View view2131296646;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a SuperPlayerView, so a
    // layout mismatch fails at bind time.
    target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.super_PlayerView, "field 'superPlayerView'", SuperPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon only gets a click listener and has no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call lands here because the last step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.superPlayerView = null;
    target.ivDownload = null;

    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;

    this.target = null;
  }
}

/*
 * Binds the crop view and the save label of a CropActivity and routes taps on the left back frame
 * to its no-argument onViewClicked(). unbind() clears both fields, detaches that one listener and
 * nulls the target, and it throws if called twice.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kevin.crop.view.UCropView;
import com.zk.organ.R;

public class CropActivity_ViewBinding<T extends CropActivity> implements Unbinder {
  protected T target;

  private View view2131296593;

  @UiThread
  public CropActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
    target.mSaveFab = Utils.findRequiredViewAsType(source, R.id.crop_act_save_fab, "field 'mSaveFab'", TextView.class);
    // The back frame has no matching activity field; it is kept only in the field below so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call carries no view argument, so the activity cannot tell views apart; that works
        // because only this one view is wired.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUCropView = null;
    target.mSaveFab = null;

    view2131296593.setOnClickListener(null);
    view2131296593 = null;

    this.target = null;
  }
}

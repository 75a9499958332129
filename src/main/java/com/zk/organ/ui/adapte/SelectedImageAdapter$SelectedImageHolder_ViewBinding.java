/*
 * Binds SelectedImageAdapter.SelectedImageHolder through ButterKnife. The constructor finds the
 * image and border SquareImageViews in source and stores them on the holder, and unbind nulls
 * them, throwing if called twice.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.SquareImageView;

public class SelectedImageAdapter$SelectedImageHolder_ViewBinding<T extends SelectedImageAdapter.SelectedImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectedImageAdapter$SelectedImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a SquareImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SquareImageView.class);
    target.ivBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'ivBorder'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivBorder = null;
  }
}

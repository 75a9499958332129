/*
 * Binds the avatar, selection mark and name fields of ChildAdapter.ChildViewHolder to the views in
 * one inflated row, and clears them again on unbind. Each lookup fails with the quoted field text
 * if its id is missing from the layout.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ChildAdapter$ChildViewHolder_ViewBinding<T extends ChildAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChildAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvChildImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'sdvChildImg'", SimpleDraweeView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected_img, "field 'ivSelected'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls the target last, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvChildImg = null;
    target.ivSelected = null;
    target.tvChildName = null;

    this.target = null;
  }
}

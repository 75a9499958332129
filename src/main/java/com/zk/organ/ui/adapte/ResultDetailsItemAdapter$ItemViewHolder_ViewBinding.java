/*
 * Binds the image and video-marker views of a ResultDetailsItemAdapter row to ItemViewHolder's
 * fields and clears them on unbind, which throws if run twice.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ResultDetailsItemAdapter$ItemViewHolder_ViewBinding<T extends ResultDetailsItemAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ResultDetailsItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    // The video marker is found under iv_video; both lookups throw with the quoted field name if
    // the view is missing or of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImg = null;
    target.imageView = null;

    this.target = null;
  }
}

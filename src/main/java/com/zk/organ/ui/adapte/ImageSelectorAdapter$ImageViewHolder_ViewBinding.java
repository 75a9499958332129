/*
 * Wires the five child views of an image selector item layout into the fields of an
 * ImageSelectorAdapter.ImageViewHolder. The constructor finds each view by id in the item view.
 * unbind nulls those same fields and drops the target, so it can run only once.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.SquareImageView;

public class ImageSelectorAdapter$ImageViewHolder_ViewBinding<T extends ImageSelectorAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageSelectorAdapter$ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in source with the given view type, so the layout and
    // these field types must stay in step.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SquareImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", SquareImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.frameSelect = Utils.findRequiredViewAsType(source, R.id.frame_select, "field 'frameSelect'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.ivMask = null;
    target.ivSelect = null;
    target.frameSelect = null;
    target.ivVideo = null;

    this.target = null;
  }
}

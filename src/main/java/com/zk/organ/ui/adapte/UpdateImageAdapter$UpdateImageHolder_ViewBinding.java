/*
 * Wires the holder's view fields to the views of one grid cell and clears them again. The
 * constructor looks up each required id in the source view and casts it to the field's declared
 * type, failing at once if a view is absent or of another type. unbind nulls every field and then
 * drops the holder, so it may run only once.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.trunk.view.SquareImageView;

public class UpdateImageAdapter$UpdateImageHolder_ViewBinding<T extends UpdateImageAdapter.UpdateImageHolder> implements Unbinder {
  /**
   * Kept until unbind; a null value here is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public UpdateImageAdapter$UpdateImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the id is missing or has the
    // wrong view type.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SquareImageView.class);
    target.llDelPhoto = Utils.findRequiredViewAsType(source, R.id.ll_del_photo, "field 'llDelPhoto'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.relatSdv = Utils.findRequiredViewAsType(source, R.id.ll_sdv, "field 'relatSdv'", RelativeLayout.class);
    target.llPro = Utils.findRequiredViewAsType(source, R.id.ll_pro, "field 'llPro'", LinearLayout.class);
    target.proText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'proText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImage = null;
    target.llDelPhoto = null;
    target.ivVideo = null;
    target.ivAddImage = null;
    target.relatSdv = null;
    target.llPro = null;
    target.proText = null;

    this.target = null;
  }
}

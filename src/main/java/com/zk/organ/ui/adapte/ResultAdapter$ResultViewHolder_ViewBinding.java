/*
 * Binds the three views of a ResultAdapter row to ResultViewHolder's fields by resource id and
 * clears them on unbind. A missing view or a view of the wrong type throws with the quoted field
 * name. unbind may run only once, because target is then nulled and a second call throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ResultAdapter$ResultViewHolder_ViewBinding<T extends ResultAdapter.ResultViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ResultAdapter$ResultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The image field is looked up under the id iv_img, not under a name matching the field.
    target.sdvChildImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'sdvChildImg'", SimpleDraweeView.class);
    target.tvPhotoName = Utils.findRequiredViewAsType(source, R.id.tv_photo_name, "field 'tvPhotoName'", TextView.class);
    target.tvPhotoEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_photo_english_name, "field 'tvPhotoEnglishName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvChildImg = null;
    target.tvPhotoName = null;
    target.tvPhotoEnglishName = null;

    this.target = null;
  }
}

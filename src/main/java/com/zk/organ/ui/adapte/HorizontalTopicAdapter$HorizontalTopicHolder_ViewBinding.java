/*
 * Binds the four views of a HorizontalTopicAdapter row holder, looking each up by id in the row
 * and casting it into the holder's field, where a missing view makes the lookup throw. unbind
 * nulls the same fields so the holder no longer refers to the row's views.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class HorizontalTopicAdapter$HorizontalTopicHolder_ViewBinding<T extends HorizontalTopicAdapter.HorizontalTopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HorizontalTopicAdapter$HorizontalTopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a repeat call finds target null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImg = null;
    target.frame = null;
    target.tvTopic = null;
    target.ivTriangle = null;

    this.target = null;
  }
}

/*
 * Binds a FansAdapter.FansHolder. The constructor finds the user area, avatar, name, follow icon
 * and unread dot by id and stores them in the holder, and unbind sets them back to null. The type
 * parameter lets holder subclasses reuse this binding. @CallSuper requires any override of unbind
 * to call this one.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class FansAdapter$FansHolder_ViewBinding<T extends FansAdapter.FansHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansAdapter$FansHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or the view is not of the given class.
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fields are cleared before target, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearUser = null;
    target.sdvHeadImg = null;
    target.tvUserName = null;
    target.ivAttention = null;
    target.ivMsg = null;

    this.target = null;
  }
}

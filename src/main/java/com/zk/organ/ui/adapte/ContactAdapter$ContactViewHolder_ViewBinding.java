/*
 * Binds a ContactViewHolder's avatar and name fields to the required views of its row and nulls
 * them again on unbind. No click listeners are attached here, because the holder sets its own
 * listener on the whole row. target is cleared last, so a second unbind throws
 * IllegalStateException.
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

public class ContactAdapter$ContactViewHolder_ViewBinding<T extends ContactAdapter.ContactViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContactAdapter$ContactViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvUserImg = null;
    target.tvUserName = null;

    this.target = null;
  }
}

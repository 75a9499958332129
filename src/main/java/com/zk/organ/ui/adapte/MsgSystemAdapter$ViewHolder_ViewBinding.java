/*
 * Finds the seven views of a MsgSystemAdapter row by id and assigns them to the holder's fields,
 * and unbind sets them back to null. The constructor needs the inflated row, and unbind can
 * succeed only once.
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

public class MsgSystemAdapter$ViewHolder_ViewBinding<T extends MsgSystemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgSystemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The row has two SimpleDraweeView fields, sdvImg and sysImg, bound to different ids.
    target.sysImg = Utils.findRequiredViewAsType(source, R.id.sys_img, "field 'sysImg'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.iv_unRead, "field 'ivUnRead'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImg = null;
    target.tvUserName = null;
    target.sysImg = null;
    target.tvContent = null;
    target.tvTime = null;
    target.ivUnRead = null;
    target.linearLayout = null;

    this.target = null;
  }
}

/*
 * Fills the view fields of a DialogueAdapter.DialogueHolder from an inflated dialogue row, and
 * later clears them. ButterKnife.bind in the holder's constructor reaches this class by its name
 * and runs the constructor with the holder and its item view; unbind then nulls the same seven
 * fields.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class DialogueAdapter$DialogueHolder_ViewBinding<T extends DialogueAdapter.DialogueHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public DialogueAdapter$DialogueHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and throws, naming the field, when the view
    // is missing or has another type. A row layout lacking any of these ids therefore fails as
    // soon as the holder is created.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvImg = null;
    target.tvUserName = null;
    target.linearUser = null;
    target.tvPraise = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvReply = null;

    this.target = null;
  }
}

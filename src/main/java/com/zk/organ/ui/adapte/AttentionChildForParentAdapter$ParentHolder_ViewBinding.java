/*
 * Finds the two avatar views, the name text and the details layout of one parent row by id and
 * stores them in a ParentHolder. It fails, naming the quoted field, if a view is missing or of
 * another type. unbind sets those four fields back to null.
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

public class AttentionChildForParentAdapter$ParentHolder_ViewBinding<T extends AttentionChildForParentAdapter.ParentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionChildForParentAdapter$ParentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.parentImg = Utils.findRequiredViewAsType(source, R.id.parent_img, "field 'parentImg'", SimpleDraweeView.class);
    target.parentImg_ = Utils.findRequiredViewAsType(source, R.id.parent_img_, "field 'parentImg_'", SimpleDraweeView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    target.linearAttentionParentDetails = Utils.findRequiredViewAsType(source, R.id.linear_attention_parent_details, "field 'linearAttentionParentDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before the fields means a repeated unbind throws IllegalStateException
    // instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentImg = null;
    target.parentImg_ = null;
    target.tvParentName = null;
    target.linearAttentionParentDetails = null;
  }
}

/*
 * Connects a TopicDetailAdapter.TopicBodyHolder to the views of one row. The constructor fills the
 * holder's nine view fields by id lookup under the source view, checking each view's type, and
 * unbind sets them all back to null. The holder's constructor sets click listeners on tvPraise and
 * linearUser, so these fields must be filled before that happens.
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
import com.zk.organ.trunk.view.SimpleDraweeViewRound;

public class TopicDetailAdapter$TopicBodyHolder_ViewBinding<T extends TopicDetailAdapter.TopicBodyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailAdapter$TopicBodyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, stops binding with an error that names the quoted
    // field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // sdvImg is looked up as the rounded SimpleDraweeViewRound, unlike sdvUserImg, which is a
    // plain SimpleDraweeView.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeViewRound.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.sdvImg = null;
    target.ivVideo = null;
    target.tvDescription = null;
    target.sdvUserImg = null;
    target.tvUserName = null;
    target.linearUser = null;
    target.tvPraise = null;
    target.tvDistance = null;

    this.target = null;
  }
}

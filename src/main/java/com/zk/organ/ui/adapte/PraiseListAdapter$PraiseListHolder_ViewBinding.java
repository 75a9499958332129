/*
 * Wires the views of a praise list row into the matching fields of a
 * PraiseListAdapter.PraiseListHolder and later clears them. The constructor looks up each id in
 * the row's root view and stores the result on the holder. unbind nulls the same fields and drops
 * the holder reference, so it works once per binding object.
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

public class PraiseListAdapter$PraiseListHolder_ViewBinding<T extends PraiseListAdapter.PraiseListHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public PraiseListAdapter$PraiseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view is not of the given class. The quoted field name is used in that error message.
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.linearTypeOne = Utils.findRequiredViewAsType(source, R.id.linear_type_one, "field 'linearTypeOne'", LinearLayout.class);
    target.linearTypeTwo = Utils.findRequiredViewAsType(source, R.id.linear_type_two, "field 'linearTypeTwo'", LinearLayout.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvAllPics = Utils.findRequiredViewAsType(source, R.id.all_pics, "field 'tvAllPics'", TextView.class);
    // The adapter only toggles this view's visibility, so it is looked up as a plain View with no
    // type check.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearUser = null;
    target.sdvHeadImg = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvQuestionTitle = null;
    target.tvAnswerContent = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.linearTypeOne = null;
    target.linearTypeTwo = null;
    target.tvShareContent = null;
    target.sdvImg = null;
    target.tvAllPics = null;
    target.viewSpace = null;

    // Clearing the reference is what lets the null check above catch a repeat call.
    this.target = null;
  }
}

/*
 * Looks up the five text views of an answer search row in a given root view and stores them in the
 * holder's fields, then clears those fields again on unbind. findRequiredViewAsType fails, naming
 * the quoted field, if an id is missing or points to a view of another type.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public final class AnswerSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerSearchAdapter.ViewHolder target;

  @UiThread
  public AnswerSearchAdapter$ViewHolder_ViewBinding(AnswerSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.tvAnswerDes = Utils.findRequiredViewAsType(source, R.id.tv_answer_des, "field 'tvAnswerDes'", TextView.class);
    target.tvAnswerPraise = Utils.findRequiredViewAsType(source, R.id.tv_answer_praise, "field 'tvAnswerPraise'", TextView.class);
    target.tvAnswerComment = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment, "field 'tvAnswerComment'", TextView.class);
    target.tvAnswerData = Utils.findRequiredViewAsType(source, R.id.tv_answer_data, "field 'tvAnswerData'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerSearchAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerTitle = null;
    target.tvAnswerDes = null;
    target.tvAnswerPraise = null;
    target.tvAnswerComment = null;
    target.tvAnswerData = null;
  }
}

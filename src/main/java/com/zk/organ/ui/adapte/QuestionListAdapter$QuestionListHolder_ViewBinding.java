/*
 * Finds the title, time and container views of one QuestionListAdapter row and stores them in the
 * holder. unbind then sets them to null, and a second unbind throws because target is already
 * cleared.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

/**
 * Binds a QuestionListAdapter.QuestionListHolder; each lookup throws if the id is missing or the
 * view has the wrong type.
 */
public class QuestionListAdapter$QuestionListHolder_ViewBinding<T extends QuestionListAdapter.QuestionListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionListAdapter$QuestionListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.tvTime = null;
    target.layout = null;

    this.target = null;
  }
}

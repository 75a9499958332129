/*
 * Finds the seven views of one QuestionAdapter row by resource id and stores them in the holder's
 * fields, then sets those fields back to null on unbind. The constructor must run before any
 * holder field is read. unbind may run only once, because the first call sets target to null and a
 * second call then throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

/**
 * Binds a QuestionAdapter.ViewHolder to its row view; target holds that holder until unbind clears
 * it.
 */
public class QuestionAdapter$ViewHolder_ViewBinding<T extends QuestionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong view type, and the
    // quoted text names the field in that error.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    // The row's layout container is stored as a plain View with no type check, because the holder
    // only sets its click listener.
    target.view = Utils.findRequiredView(source, R.id.layout, "field 'view'");
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAnswerNumber'", TextView.class);
    target.tvFocusNumber = Utils.findRequiredViewAsType(source, R.id.tv_focus_number, "field 'tvFocusNumber'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopic = null;
    target.view = null;
    target.tvAnswer = null;
    target.tvAnswerNumber = null;
    target.tvFocusNumber = null;
    target.ivMore = null;
    target.sdvImg = null;

    this.target = null;
  }
}

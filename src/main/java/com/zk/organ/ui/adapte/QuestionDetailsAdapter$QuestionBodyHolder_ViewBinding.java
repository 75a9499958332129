/*
 * Finds the six views of one answer row by id and stores them in a
 * QuestionDetailsAdapter.QuestionBodyHolder. Four of those views, the user block, like count,
 * comment count and answer text, also get a click listener that passes the click to the holder's
 * onViewClicked. Those four views are also kept in fields of this binder so that unbind can remove
 * their listeners and clear the holder's fields. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class QuestionDetailsAdapter$QuestionBodyHolder_ViewBinding<T extends QuestionDetailsAdapter.QuestionBodyHolder> implements Unbinder {
  protected T target;

  /**
   * The four view fields below keep the clickable views after construction, because unbind needs
   * them to detach the listeners.
   */
  private View view2131297632;

  private View view2131297484;

  private View view2131296930;

  private View view2131297479;

  @UiThread
  public QuestionDetailsAdapter$QuestionBodyHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up first so the same reference can be cast into the holder field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    view2131296930 = view;
    // A debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The avatar and the user name are only displayed here; the user block that contains them
    // handles the clicks.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_sum, "field 'tvLikeSum' and method 'onViewClicked'");
    target.tvLikeSum = Utils.castView(view, R.id.tv_like_sum, "field 'tvLikeSum'", TextView.class);
    view2131297632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_sum, "field 'tvAnswerSum' and method 'onViewClicked'");
    target.tvAnswerSum = Utils.castView(view, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    view2131297484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent' and method 'onViewClicked'");
    target.tvAnswerContent = Utils.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearUser = null;
    target.sdvHead = null;
    target.tvUserName = null;
    target.tvLikeSum = null;
    target.tvAnswerSum = null;
    target.tvAnswerContent = null;

    // Listeners are removed so the views stop calling into a holder that has been unbound.
    view2131297632.setOnClickListener(null);
    view2131297632 = null;
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;

    this.target = null;
  }
}

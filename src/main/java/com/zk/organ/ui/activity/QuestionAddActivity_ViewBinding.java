/*
 * Connects QuestionAddActivity's @BindView fields and its @OnClick handler to the views of a
 * source view, and undoes that in unbind. The constructor looks up each view by id, failing if a
 * required view is missing or has the wrong type, and routes four clickable views to
 * onViewClicked. Views that get a listener are kept in fields so unbind can detach those listeners
 * and clear every reference. unbind may run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.view.util.RichEditor;

public class QuestionAddActivity_ViewBinding<T extends QuestionAddActivity> implements Unbinder {
  protected T target;

  /**
   * Views given click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131297658;

  private View view2131296293;

  private View view2131296593;

  private View view2131296979;

  @UiThread
  public QuestionAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for each view that needs both lookup and a click listener.
    View view;
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rl_root'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // tv_next is both a bound field and a click target, so it is looked up once and then cast with
    // a type check.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297658 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the first,
    // so a rapid double tap on announce starts one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThemeTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_theme_title_number, "field 'tvThemeTitleNumber'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.ll_theme_layout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.add_theme, "field 'addTheme' and method 'onViewClicked'");
    target.addTheme = Utils.castView(view, R.id.add_theme, "field 'addTheme'", LinearLayout.class);
    view2131296293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQuestionInfo = Utils.findRequiredViewAsType(source, R.id.et_question_info, "field 'etQuestionInfo'", EditText.class);
    target.tvQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.et_question_describe, "field 'richEditor'", RichEditor.class);
    target.llDec = Utils.findRequiredViewAsType(source, R.id.ll_question_dec, "field 'llDec'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // frame_left_back and ll_edit have no field in the activity. They are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks the binding as already released, so a second unbind fails here
    // instead of running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleInfo = null;
    target.rl_root = null;
    target.scrollView = null;
    target.tvNext = null;
    target.tvThemeTitleNumber = null;
    target.flowLayout = null;
    target.addTheme = null;
    target.etQuestionInfo = null;
    target.tvQuestionNumber = null;
    target.richEditor = null;
    target.llDec = null;
    target.layout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;

    // Clearing target last releases the activity and arms the second-call check above.
    this.target = null;
  }
}

/*
 * Binds QuestionThemeActivity's title, next button and theme input from the given view, and routes
 * clicks on tv_next and frame_left_back into its onViewClicked. unbind reverses this and may be
 * called only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class QuestionThemeActivity_ViewBinding<T extends QuestionThemeActivity> implements Unbinder {
  protected T target;

  private View tvNextClickView;

  private View frameLeftBackClickView;

  @UiThread
  public QuestionThemeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    // tv_next is both the tvNext field and a click target, so one lookup serves both, and castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is a required lookup: a missing tv_theme_add id, or a view that is not an EditText,
    // fails here with the quoted field name.
    target.tvThemeAdd = Utils.findRequiredViewAsType(source, R.id.tv_theme_add, "field 'tvThemeAdd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    frameLeftBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target before the rest makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleInfo = null;
    target.tvNext = null;
    target.tvThemeAdd = null;

    // Detaching the listeners matters because each one holds target and calls its onViewClicked.
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    frameLeftBackClickView.setOnClickListener(null);
    frameLeftBackClickView = null;
  }
}

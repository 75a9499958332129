/*
 * Wires eight views of AssessGradeActivity to its onViewClicked(View) after the base binding has
 * done its own work, and undoes all of it on unbind. The constructor looks up each required view
 * in the source, keeps a reference to it and attaches a debouncing click listener. unbind may run
 * only once; it clears the target and every view reference before the base class releases its own
 * part.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zk.organ.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Chains to the superclass's committed binding, as ButterKnife does for a subclass, so the inherited
 * fields are bound too.
 */
public class AssessGradeActivity_ViewBinding extends AssessBaseGradeActivity_ViewBinding<AssessGradeActivity> {
  private AssessGradeActivity target;

  /**
   * Each view field holds a clicked view only so that unbind can remove its listener and drop the
   * reference.
   */
  private View view2131298090;

  private View view2131298445;

  private View view2131298446;

  private View view2131298447;

  private View view2131298448;

  private View view2131298449;

  private View view2131298461;

  private View view2131298460;

  @UiThread
  public AssessGradeActivity_ViewBinding(AssessGradeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessGradeActivity_ViewBinding(final AssessGradeActivity target, View source) {
    // The superclass binds its own fields first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and its error message includes
    // the description string.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    view2131298090 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the next main-thread
    // pass, so a fast double tap calls onViewClicked once. All eight views share that one handler,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_month, "method 'onViewClicked'");
    view2131298445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_term, "method 'onViewClicked'");
    view2131298446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_year, "method 'onViewClicked'");
    view2131298447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "method 'onViewClicked'");
    view2131298448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "method 'onViewClicked'");
    view2131298449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_analyze, "method 'onViewClicked'");
    view2131298461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    view2131298460 = view;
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
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    view2131298090.setOnClickListener(null);
    view2131298090 = null;
    view2131298445.setOnClickListener(null);
    view2131298445 = null;
    view2131298446.setOnClickListener(null);
    view2131298446 = null;
    view2131298447.setOnClickListener(null);
    view2131298447 = null;
    view2131298448.setOnClickListener(null);
    view2131298448 = null;
    view2131298449.setOnClickListener(null);
    view2131298449 = null;
    view2131298461.setOnClickListener(null);
    view2131298461 = null;
    view2131298460.setOnClickListener(null);
    view2131298460 = null;
    // Base fields are released last, and @CallSuper requires subclasses to chain to this call.
    super.unbind();
  }
}

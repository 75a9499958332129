/*
 * Wires DouFragment's click targets by first letting BaseAddChildFragment_ViewBinding bind the
 * inherited views, then finding seven required views in source and routing each one's clicks to
 * target.onViewClicked. Each view is kept in its own field so that unbind can detach its listener.
 * unbind must run once, after construction, and it clears this class's listeners before handing
 * over to the superclass.
 */
package com.zk.organ.ui.fragment;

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
public class DouFragment_ViewBinding extends BaseAddChildFragment_ViewBinding<DouFragment> {
  /**
   * Holds the fragment while bound; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private DouFragment target;

  private View view2131298404;

  private View view2131298405;

  private View view2131298406;

  private View view2131298407;

  private View view2131298408;

  private View view2131298409;

  private View view2131298403;

  @UiThread
  public DouFragment_ViewBinding(final DouFragment target, View source) {
    // Runs first, so the superclass's views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the view and the method, when the id is not in source, so
    // binding fails unless all seven ids are present.
    view = Utils.findRequiredView(source, R.id.tv_paper, "method 'onViewClicked'");
    view2131298404 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the first one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven views share this one handler, and the fragment tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation, "method 'onViewClicked'");
    view2131298405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_achievements, "method 'onViewClicked'");
    view2131298406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onViewClicked'");
    view2131298407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluation, "method 'onViewClicked'");
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_database, "method 'onViewClicked'");
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_login, "method 'onViewClicked'");
    view2131298403 = view;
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
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing each listener drops the anonymous listener that holds target, so the views no
    // longer reach the fragment.
    view2131298404.setOnClickListener(null);
    view2131298404 = null;
    view2131298405.setOnClickListener(null);
    view2131298405 = null;
    view2131298406.setOnClickListener(null);
    view2131298406 = null;
    view2131298407.setOnClickListener(null);
    view2131298407 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;
    view2131298403.setOnClickListener(null);
    view2131298403 = null;
    // Runs last so the superclass releases its own views after this class is done; @CallSuper asks
    // any subclass binding to call this too.
    super.unbind();
  }
}

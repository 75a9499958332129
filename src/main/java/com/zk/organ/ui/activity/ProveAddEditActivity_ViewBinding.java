/*
 * Binds the views of a ProveAddEditActivity layout to the activity's fields and sends clicks to
 * its onViewClicked method. The constructor finds each required view in source by id, casts it and
 * stores it on the target. It keeps four clickable views in fields so unbind can detach their
 * listeners. All four clicks (next, submit, back frame and choice row) go to the same handler,
 * which must tell them apart by the clicked view. Call unbind once after construction; a second
 * call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ProveAddEditActivity_ViewBinding<T extends ProveAddEditActivity> implements Unbinder {
  /**
   * Set between construction and unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131297658;

  private View view2131297767;

  private View view2131296593;

  private View view2131296965;

  @UiThread
  public ProveAddEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing from source or the view is not a
    // TextView.
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297658 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etInputDes = Utils.findRequiredViewAsType(source, R.id.et_input_des, "field 'etInputDes'", EditText.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // This view gets no activity field, only a click listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice, "method 'onViewClicked'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking first makes a repeated unbind fail with a clear message instead of a null
    // dereference on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleInfo = null;
    target.tvNext = null;
    target.etInputDes = null;
    target.tvChoice = null;
    target.tvSubmit = null;
    target.recycler = null;

    // Removing listeners drops the anonymous handlers, each of which holds a reference to the
    // activity.
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;

    // Cleared last so that any later call trips the guard above.
    this.target = null;
  }
}

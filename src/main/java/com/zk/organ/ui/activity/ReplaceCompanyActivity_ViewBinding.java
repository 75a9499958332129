/*
 * Wires ReplaceCompanyActivity to its layout. Each view is found by ID in the source view, a
 * missing one is an error, and the result is cast into the activity's fields. Clicks on the back
 * frame, tv_next and tv_replace go through debouncing listeners into onViewClicked. Those three
 * views are kept so that unbind can detach the listeners and clear every bound field, and unbind
 * may run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ReplaceCompanyActivity_ViewBinding<T extends ReplaceCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back frame's click listener; the two fields below do the
   * same for tv_next and tv_replace.
   */
  private View view2131296593;

  private View view2131297658;

  private View view2131297723;

  @UiThread
  public ReplaceCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // The description string names both the field and the method, so a missing view reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // The debouncing listener ignores rapid repeat taps, which keeps clickSure from sending
    // duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onViewClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    view2131297723 = view;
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
    // A second unbind call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.tvReplace = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;

    this.target = null;
  }
}

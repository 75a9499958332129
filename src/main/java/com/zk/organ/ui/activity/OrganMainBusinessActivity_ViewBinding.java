/*
 * Connects OrganMainBusinessActivity's annotated fields and click method to the views in its
 * layout, and undoes that link in unbind. The constructor looks up every required view by id and
 * fails with the quoted field description if one is missing or has the wrong type. It sets
 * debouncing click listeners on the back and save views, and both forward to onViewClicked. unbind
 * clears the fields and listeners and may run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class OrganMainBusinessActivity_ViewBinding<T extends OrganMainBusinessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back view's click listener.
   */
  private View view2131297060;

  /**
   * Kept so unbind can detach the save view's click listener.
   */
  private View view2131297920;

  @UiThread
  public OrganMainBusinessActivity_ViewBinding(final T target, View source) {
    // Stored so the click listeners and unbind can reach the activity.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_business_back, "field 'mainBusinessBack' and method 'onViewClicked'");
    target.mainBusinessBack = Utils.castView(view, R.id.main_business_back, "field 'mainBusinessBack'", FrameLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_main_business_save, "field 'txtMainBusinessSave' and method 'onViewClicked'");
    target.txtMainBusinessSave = Utils.castView(view, R.id.txt_main_business_save, "field 'txtMainBusinessSave'", TextView.class);
    view2131297920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'txtSum'", TextView.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.recyclerChoosedLabel = Utils.findRequiredViewAsType(source, R.id.recycler_main_business, "field 'recyclerChoosedLabel'", RecyclerView.class);
    target.recyclerViewBusinessList = Utils.findRequiredViewAsType(source, R.id.recycler_main_business_list, "field 'recyclerViewBusinessList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBusinessBack = null;
    target.txtMainBusinessSave = null;
    target.txtSum = null;
    target.txtHint = null;
    target.recyclerChoosedLabel = null;
    target.recyclerViewBusinessList = null;

    // Removing the listeners drops their references back to the activity.
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297920.setOnClickListener(null);
    view2131297920 = null;
  }
}

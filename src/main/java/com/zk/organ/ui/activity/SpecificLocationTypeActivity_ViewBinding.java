/*
 * Connects SpecificLocationTypeActivity to its layout. The constructor finds every required view
 * by id, fills nine activity fields and gives six views a debouncing click listener. Each listener
 * forwards the clicked view to onViewClicked(View), which tells the views apart by id. unbind
 * clears the fields, removes those six listeners and drops the target; it may run only once, after
 * construction.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;

public class SpecificLocationTypeActivity_ViewBinding<T extends SpecificLocationTypeActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on it to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these six fields keeps a view that received a listener, so unbind can detach it later.
   */
  private View view2131297995;

  private View view2131297996;

  private View view2131296750;

  private View view2131296999;

  private View view2131297664;

  private View view2131297997;

  @UiThread
  public SpecificLocationTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source are found once, then cast to the field's
    // type.
    view = Utils.findRequiredView(source, R.id.txt_search_location, "field 'txtSearchLocation' and method 'onViewClicked'");
    target.txtSearchLocation = Utils.castView(view, R.id.txt_search_location, "field 'txtSearchLocation'", TextView.class);
    view2131297995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search_relocation, "field 'txtSearchRelocation' and method 'onViewClicked'");
    target.txtSearchRelocation = Utils.castView(view, R.id.txt_search_relocation, "field 'txtSearchRelocation'", TextView.class);
    view2131297996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_del_history, "field 'ivSearchDelHistory' and method 'onViewClicked'");
    target.ivSearchDelHistory = Utils.castView(view, R.id.iv_search_del_history, "field 'ivSearchDelHistory'", ImageView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener; they are only assigned to the activity's fields.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flow_specific, "field 'flowlayout'", RestrictFlowLayout.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.flowShopRestrictFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_shop_flowLayout, "field 'flowShopRestrictFlowLayout'", RestrictFlowLayout.class);
    target.flowDistrict = Utils.findRequiredViewAsType(source, R.id.flow_district, "field 'flowDistrict'", FlowLayout.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    // Click-only views: the activity keeps no field for them, only these references for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_search_title_search, "method 'onViewClicked'");
    view2131297997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_type, "method 'onViewClicked'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    view2131297664 = view;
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
    // Calling unbind a second time throws here, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtSearchLocation = null;
    target.txtSearchRelocation = null;
    target.ivSearchDelHistory = null;
    target.flowlayout = null;
    target.ivSearchIcon = null;
    target.llHistory = null;
    target.flowShopRestrictFlowLayout = null;
    target.flowDistrict = null;
    target.llNotNet = null;

    // Each listener is detached and its reference nulled, covering the same six views the
    // constructor wired.
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
    view2131297996.setOnClickListener(null);
    view2131297996 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131297997.setOnClickListener(null);
    view2131297997 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    // Clearing target marks the binding as spent.
    this.target = null;
  }
}

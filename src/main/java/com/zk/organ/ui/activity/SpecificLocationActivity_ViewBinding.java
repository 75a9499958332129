/*
 * Connects SpecificLocationActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up each required view and casts it to the field's type. For
 * the five clickable views it keeps a reference and installs a debouncing listener that forwards
 * to onViewClicked. unbind reverses this by nulling the fields, detaching those listeners and
 * dropping the target, so it can succeed only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;

/**
 * Generic over subclasses, so the same bindings serve any activity that extends
 * SpecificLocationActivity.
 */
public class SpecificLocationActivity_ViewBinding<T extends SpecificLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held so that unbind can detach their listeners; views that are only bound
   * to fields need no reference here.
   */
  private View view2131297997;

  private View view2131297995;

  private View view2131297996;

  private View view2131296750;

  private View view2131297438;

  @UiThread
  public SpecificLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // field name appears in the error message.
    target.tvTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'tvTitleSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_search_title_search, "field 'txtSearchTitleCancel' and method 'onViewClicked'");
    target.txtSearchTitleCancel = Utils.castView(view, R.id.txt_search_title_search, "field 'txtSearchTitleCancel'", TextView.class);
    view2131297997 = view;
    // The debouncing listener ignores a click that comes in before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flow_specific, "field 'flowlayout'", RestrictFlowLayout.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.flowDistrict = Utils.findRequiredViewAsType(source, R.id.flow_district, "field 'flowDistrict'", FlowLayout.class);
    target.proLocation = Utils.findRequiredViewAsType(source, R.id.pro_location, "field 'proLocation'", ProgressBar.class);
    // title_layout is bound only to the click handler, with no field, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onViewClicked'");
    view2131297438 = view;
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
    // A second call throws, because the first call clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleSearch = null;
    target.txtSearchTitleCancel = null;
    target.txtSearchLocation = null;
    target.txtSearchRelocation = null;
    target.ivSearchDelHistory = null;
    target.flowlayout = null;
    target.ivSearchIcon = null;
    target.llHistory = null;
    target.flowDistrict = null;
    target.proLocation = null;

    // Detaching the listeners stops later clicks from reaching an activity whose view fields are
    // already null.
    view2131297997.setOnClickListener(null);
    view2131297997 = null;
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
    view2131297996.setOnClickListener(null);
    view2131297996 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131297438.setOnClickListener(null);
    view2131297438 = null;

    this.target = null;
  }
}

/*
 * Connects the views of a CompanyInfoActivity layout to the activity's fields and sends clicks on
 * six of them to its onViewClicked method. The constructor looks up each view by id in the given
 * source view and casts it to the field's type. It also keeps each clickable view in a field of
 * its own, so that unbind can later remove that view's listener. unbind clears the fifteen
 * activity fields, detaches the six listeners and drops the target; a second call throws, because
 * target is then null.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class CompanyInfoActivity_ViewBinding<T extends CompanyInfoActivity> implements Unbinder {
  /**
   * Activity that receives the views. It is set in the constructor and nulled by unbind, which
   * uses that null as its already-cleared marker.
   */
  protected T target;

  /**
   * Each of the six View fields holds one clickable view, so that unbind can detach its listener;
   * the activity never sees these fields.
   */
  private View view2131296433;

  private View view2131297536;

  private View view2131296936;

  private View view2131296934;

  private View view2131296946;

  private View view2131296485;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is absent from source, and
   * castView throws if the view is not the named class; both messages name the field. A layout
   * change therefore fails here rather than leaving a null field to fail later.
   */
  @UiThread
  public CompanyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.company_info_back, "field 'tvCompanyBlack' and method 'onViewClicked'");
    target.tvCompanyBlack = Utils.castView(view, R.id.company_info_back, "field 'tvCompanyBlack'", FrameLayout.class);
    view2131296433 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one already handled,
    // so a quick double tap reaches onViewClicked once. All six listeners call that same method
    // and pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_next, "field 'tvCompanyNext' and method 'onViewClicked'");
    target.tvCompanyNext = Utils.castView(view, R.id.tv_company_next, "field 'tvCompanyNext'", TextView.class);
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step and are not kept here; for
    // them, unbind only has to clear the activity's field.
    target.ivCompanyCamera = Utils.findRequiredViewAsType(source, R.id.iv_company_camera, "field 'ivCompanyCamera'", SimpleDraweeView.class);
    target.txtNameForCompany = Utils.findRequiredViewAsType(source, R.id.txt_name_for_company, "field 'txtNameForCompany'", TextView.class);
    target.txtCompanyInfo = Utils.findRequiredViewAsType(source, R.id.txt_company_info, "field 'txtCompanyInfo'", TextView.class);
    target.txtDuty = Utils.findRequiredViewAsType(source, R.id.txt_duty, "field 'txtDuty'", TextView.class);
    target.txtCompanyFullName =  Utils.findRequiredViewAsType(source, R.id.txt_company_full_name, "field 'txtCompanyFullName'", TextView.class);
    target.txtCompanyShortName = Utils.findRequiredViewAsType(source, R.id.txt_company_short_name, "field 'txtCompanyShortName'", EditText.class);
    target.txtCreatTime= Utils.findRequiredViewAsType(source, R.id.txt_creat_time, "field 'txtCreatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liner_choose_creat_time, "field 'linerChooseCreatTime' and method 'onViewClicked'");
    target.linerChooseCreatTime = Utils.castView(view, R.id.liner_choose_creat_time, "field 'linerChooseCreatTime'", LinearLayout.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_address, "field 'linerAddress' and method 'onViewClicked'");
    target.linerAddress = Utils.castView(view, R.id.liner_address, "field 'linerAddress'", LinearLayout.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.editStreetInfo= Utils.findRequiredViewAsType(source, R.id.edit_street_info, "field 'editStreetInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.liner_street_write, "field 'linerStreetWrite' and method 'onViewClicked'");
    target.linerStreetWrite = Utils.castView(view, R.id.liner_street_write, "field 'linerStreetWrite'", LinearLayout.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edit_business_area is an EditText but also gets a click listener, so taps on it reach
    // onViewClicked like the row clicks.
    view = Utils.findRequiredView(source, R.id.edit_business_area, "field 'editBusinessArea' and method 'onViewClicked'");
    target.editBusinessArea = Utils.castView(view, R.id.edit_business_area, "field 'editBusinessArea'", EditText.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is read into a local and checked first, so a second unbind throws at once instead of
   * touching view fields that were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompanyBlack = null;
    target.tvCompanyNext = null;
    target.ivCompanyCamera = null;
    target.txtNameForCompany = null;
    target.txtCompanyInfo = null;
    target.txtDuty = null;
    target.txtCompanyFullName= null;
    target.txtCompanyShortName= null;
    target.txtCreatTime= null;
    target.linerChooseCreatTime= null;
    target.linerAddress= null;
    target.txtAddress= null;
    target.editStreetInfo= null;
    target.linerStreetWrite= null;
    target.editBusinessArea= null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep the activity reachable.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131297536.setOnClickListener(null);
    view2131297536 = null;
    view2131296936.setOnClickListener(null);
    view2131296936= null;
    view2131296934.setOnClickListener(null);
    view2131296934= null;
    view2131296946.setOnClickListener(null);
    view2131296946= null;
    view2131296485.setOnClickListener(null);
    view2131296485= null;

    // Nulling target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}

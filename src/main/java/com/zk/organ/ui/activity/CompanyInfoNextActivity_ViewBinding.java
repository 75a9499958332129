/*
 * Binds the views of CompanyInfoNextActivity's layout into the activity's fields and sends clicks
 * on six of them to its onViewClicked, then undoes all of that in unbind. The constructor looks up
 * each view under the given source and casts it to the field's declared type. It also keeps each
 * clickable view in a private field so that unbind can detach its listener later. Bind once, then
 * unbind at most once, because a second unbind throws.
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

public class CompanyInfoNextActivity_ViewBinding<T extends CompanyInfoNextActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it back to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the back view so that unbind can remove the listener set on it. The other five View
   * fields do the same for their own clickable views.
   */
  private View view2131296434;

  private View view2131297535;

  private View view2131297919;

  private View view2131296947;

  private View view2131296943;

  private View view2131296486;

  /**
   * Must run on the UI thread. source is the root searched for every id, and a required lookup
   * throws, naming the field, if any of the twelve views is missing or has the wrong type.
   */
  @UiThread
  public CompanyInfoNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.company_next_info_back, "field 'tvNextCompanyBlack' and method 'onViewClicked'");
    target.tvNextCompanyBlack = Utils.castView(view, R.id.company_next_info_back, "field 'tvNextCompanyBlack'", FrameLayout.class);
    view2131296434 = view;
    // The debouncing listener ignores further clicks until the main thread has run once after an
    // accepted click, so a fast double tap reaches onViewClicked once. Every listener passes the
    // clicked view along so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_new_construction, "field 'tvCompanyNewConstruction' and method 'onViewClicked'");
    target.tvCompanyNewConstruction = Utils.castView(view, R.id.tv_company_new_construction, "field 'tvCompanyNewConstruction'", TextView.class);
    view2131297535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept by the binding
    // itself.
    target.simCompanyCamera = Utils.findRequiredViewAsType(source, R.id.iv_company_camera, "field 'simCompanyCamera'", SimpleDraweeView.class);
    target.txtNameForCompany = Utils.findRequiredViewAsType(source, R.id.txt_name_for_company, "field 'txtNameForCompany'", TextView.class);
    target.txtCompanyInfoNext = Utils.findRequiredViewAsType(source, R.id.txt_company_info_next, "field 'txtCompanyInfoNext'", TextView.class);
    target.txtDuty = Utils.findRequiredViewAsType(source, R.id.txt_duty, "field 'txtDuty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_main_business, "field 'txtMainBusiness' and method 'onViewClicked'");
    target.txtMainBusiness = Utils.castView(view, R.id.txt_main_business, "field 'txtMainBusiness'", TextView.class);
    view2131297919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTeachers = Utils.findRequiredViewAsType(source, R.id.txt_teachers, "field 'txtTeachers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liner_teachers, "field 'linerTeachers' and method 'onViewClicked'");
    target.linerTeachers = Utils.castView(view, R.id.liner_teachers, "field 'linerTeachers'", LinearLayout.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSchoolPeoples = Utils.findRequiredViewAsType(source, R.id.text_school_peoples, "field 'textSchoolPeoples'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liner_school_peoples, "field 'linerSchoolPeoples' and method 'onViewClicked'");
    target.linerSchoolPeoples = Utils.castView(view, R.id.liner_school_peoples, "field 'linerSchoolPeoples'", LinearLayout.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone input field is also wired to onViewClicked, so a tap on the field reaches the
    // activity's click handler as well as focusing the input.
    view = Utils.findRequiredView(source, R.id.edit_business_phoneNum, "field 'editBusinessPhoneNum' and method 'onViewClicked'");
    target.editBusinessPhoneNum = Utils.castView(view, R.id.edit_business_phoneNum, "field 'editBusinessPhoneNum'", EditText.class);
    view2131296486 = view;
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
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the bound views.
    target.tvNextCompanyBlack = null;
    target.tvCompanyNewConstruction = null;
    target.simCompanyCamera = null;
    target.txtNameForCompany = null;
    target.txtCompanyInfoNext = null;
    target.txtDuty = null;
    target.txtMainBusiness = null;
    target.txtTeachers = null;
    target.linerTeachers = null;
    target.textSchoolPeoples = null;
    target.linerSchoolPeoples = null;
    target.editBusinessPhoneNum = null;

    // Each listener captures target, so it must be removed. Otherwise a view that outlives the
    // activity would keep the activity reachable.
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131297535.setOnClickListener(null);
    view2131297535 = null;
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;

    // Cleared last so that the null check above rejects any later call.
    this.target = null;
  }
}

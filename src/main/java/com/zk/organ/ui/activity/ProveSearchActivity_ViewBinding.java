/*
 * Connects ProveSearchActivity's bound fields and its onViewClicked handler to views under a given
 * root view. The constructor finds each required view by id, casts it to the field's type and
 * stores it on the target. The six clickable views get a DebouncingOnClickListener that forwards
 * to onViewClicked, and they are kept in fields so unbind can detach them. unbind clears every
 * field and listener and can succeed only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;

/**
 * The type parameter lets this binding serve ProveSearchActivity or any subclass of it.
 */
public class ProveSearchActivity_ViewBinding<T extends ProveSearchActivity> implements Unbinder {
  protected T target;

  private View view2131296749;

  private View view2131297544;

  private View view2131297830;

  private View view2131297664;

  private View view2131297506;

  private View view2131296750;

  @UiThread
  public ProveSearchActivity_ViewBinding(final T target, View source) {
    // The description strings passed to Utils go into the error raised when a required view is
    // missing or has the wrong type.
    this.target = target;

    View view;
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    target.etSearchQuestion = Utils.findRequiredViewAsType(source, R.id.et_search_question, "field 'etSearchQuestion'", EditText.class);
    // A view that is both a field and a click target is looked up once as a View and then cast, so
    // one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    view2131296749 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linerMainTitleSearch = Utils.findRequiredViewAsType(source, R.id.liner_main_title_search, "field 'linerMainTitleSearch'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", RestrictFlowLayout.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", FlowLayout.class);
    target.llHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'llHistoryLayout'", LinearLayout.class);
    target.linearHotLayout = Utils.findRequiredViewAsType(source, R.id.linear_hot_layout, "field 'linearHotLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content_page, "field 'tvContentPage' and method 'onViewClicked'");
    target.tvContentPage = Utils.castView(view, R.id.tv_content_page, "field 'tvContentPage'", TextView.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_page, "field 'tvUserPage' and method 'onViewClicked'");
    target.tvUserPage = Utils.castView(view, R.id.tv_user_page, "field 'tvUserPage'", TextView.class);
    view2131297830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    target.llListLayout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'llListLayout'", LinearLayout.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    // This id and the next two have no field on the activity, so only their click listener is
    // wired.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_del_history, "method 'onViewClicked'");
    view2131296750 = view;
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
    // After the first call target is null, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any later use of them fails
    // with a NullPointerException.
    target.llNotNet = null;
    target.etSearchQuestion = null;
    target.ivSearchDel = null;
    target.linerMainTitleSearch = null;
    target.llHistory = null;
    target.flowSearch = null;
    target.flowHot = null;
    target.llHistoryLayout = null;
    target.linearHotLayout = null;
    target.tvContentPage = null;
    target.tvUserPage = null;
    target.viewPager = null;
    target.llListLayout = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearNoContent = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}

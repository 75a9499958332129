/*
 * Wires a QuestionSearchListActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches click listeners to four views. All four
 * listeners forward to the activity's single onViewClicked, which tells them apart by the clicked
 * view. The four clicked views are kept here so unbind can detach their listeners. Construction
 * must run on the UI thread before the activity uses its view fields, and unbind may run only
 * once, after which those fields are null.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.RestrictFlowLayout;

/**
 * T accepts the activity or any subclass of it, and target is held until unbind.
 */
public class QuestionSearchListActivity_ViewBinding<T extends QuestionSearchListActivity> implements Unbinder {
  protected T target;

  /**
   * Click targets are kept as plain View references, separate from the typed fields, because
   * unbind removes listeners through them after the activity's fields are already nulled.
   */
  private View ivSearchDelClickView;

  private View tvNoNetRefreshClickView;

  private View tvCancelClickView;

  private View ivSearchDelHistoryClickView;

  @UiThread
  public QuestionSearchListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from source, and the
    // quoted text names the field in that error. findRequiredViewAsType also checks that the view
    // is of the given class.
    target.etSearchQuestion = Utils.findRequiredViewAsType(source, R.id.et_search_question, "field 'etSearchQuestion'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    // tvNumber is filled from the view with id ll_search_number, and that view must be a TextView.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.ll_search_number, "field 'tvNumber'", TextView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", RestrictFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.llListLayout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'llListLayout'", LinearLayout.class);
    target.llHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'llHistoryLayout'", LinearLayout.class);
    // iv_search_del is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    ivSearchDelClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_no_net_refresh, tv_cancel and iv_search_del_history only get click handling, so no
    // activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    tvNoNetRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_del_history, "method 'onViewClicked'");
    ivSearchDelHistoryClickView = view;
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
    // target is cleared first, so a second unbind call hits this check and throws instead of
    // touching nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.etSearchQuestion = null;
    target.rvList = null;
    target.llNotNet = null;
    target.tvNumber = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearNoContent = null;
    target.swipeRefresh = null;
    target.flowSearch = null;
    target.llHistory = null;
    target.llListLayout = null;
    target.llHistoryLayout = null;
    target.ivSearchDel = null;

    // Listeners are removed because each anonymous listener captures target, which would otherwise
    // stay reachable through these views.
    ivSearchDelClickView.setOnClickListener(null);
    ivSearchDelClickView = null;
    tvNoNetRefreshClickView.setOnClickListener(null);
    tvNoNetRefreshClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    ivSearchDelHistoryClickView.setOnClickListener(null);
    ivSearchDelHistoryClickView = null;
  }
}

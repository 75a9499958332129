/*
 * Connects each annotated field of MyAttentionActivity to its view in the source layout and routes
 * clicks on four of those views to onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners, and it can run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class MyAttentionActivity_ViewBinding<T extends MyAttentionActivity> implements Unbinder {
  protected T target;

  /**
   * Holds each clickable view so unbind can remove the listener set on it; the other bound views
   * need no such handle.
   */
  private View view2131296593;

  private View view2131297658;

  private View view2131296328;

  private View view2131297664;

  @UiThread
  public MyAttentionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession until it re-enables
    // itself on the main thread, so a double tap does not run onViewClicked twice, for example
    // starting two deletions.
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
    target.recyclerAttention = Utils.findRequiredViewAsType(source, R.id.recycler_attention, "field 'recyclerAttention'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_attention_delete, "field 'btnAttentionDelete' and method 'onViewClicked'");
    target.btnAttentionDelete = Utils.castView(view, R.id.btn_attention_delete, "field 'btnAttentionDelete'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearAttentionList = Utils.findRequiredViewAsType(source, R.id.linear_attention_list, "field 'linearAttentionList'", LinearLayout.class);
    target.txtAttentionLoad = Utils.findRequiredViewAsType(source, R.id.txt_attention_load, "field 'txtAttentionLoad'", TextView.class);
    target.linearNoAttention = Utils.findRequiredViewAsType(source, R.id.linear_no_attention, "field 'linearNoAttention'", LinearLayout.class);
    target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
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
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.recyclerAttention = null;
    target.btnAttentionDelete = null;
    target.linearAttentionList = null;
    target.txtAttentionLoad = null;
    target.linearNoAttention = null;
    target.notNet = null;
    target.noNetRefresh = null;

    // The listeners are detached so the views no longer hold the activity through their click
    // callbacks.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    this.target = null;
  }
}

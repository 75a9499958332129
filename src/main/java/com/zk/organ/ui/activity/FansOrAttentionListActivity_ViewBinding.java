/*
 * Connects FansOrAttentionListActivity's annotated view fields to the inflated layout by id and
 * sends back-frame taps to onViewClicked along with the tapped view. unbind clears every bound
 * field, detaches the click listener and drops the target. It can run only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class FansOrAttentionListActivity_ViewBinding<T extends FansOrAttentionListActivity> implements Unbinder {
  protected T target;

  private View frameLeftBackView;

  @UiThread
  public FansOrAttentionListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back frame is fetched as a plain View first, so the same instance can be cast into the
    // field and kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackView = view;
    // Repeated taps are ignored until the main thread has handled the first, so finish is called
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can compare its id with frame_left_back.
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Every lookup is required, so a layout lacking any of these ids fails while ButterKnife.bind
    // runs in onCreate.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if an earlier unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.linearNoContent = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearContent = null;
    target.tvAllUser = null;
    target.recycler = null;
    target.swipeRefresh = null;

    // Detaching the listener stops the saved view from keeping the activity reachable through the
    // anonymous listener.
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;

    this.target = null;
  }
}

/*
 * Connects QuestionListActivity to its layout. The constructor finds each required view in the
 * given root by id, stores it in the activity's field cast to the declared type, and installs
 * click listeners that forward to the activity's onViewClicked methods. unbind reverses this by
 * clearing the fields and listeners, and it can succeed only once per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class QuestionListActivity_ViewBinding<T extends QuestionListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back frame; the field below does
   * the same for the no-network refresh button.
   */
  private View view2131296593;

  private View view2131297664;

  @UiThread
  public QuestionListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that failure.
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
    target.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked' and method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The back frame is bound to both overloads, so a click calls the no-argument one and then
        // the View one, and each of them calls finish.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The no-network refresh button goes only to the View overload, which retries the request.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleInfo = null;
    target.ivNoContent = null;
    target.tvNoContent = null;
    target.linearNoContent = null;
    target.tvAllUser = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.linearContent = null;
    target.llNotNet = null;

    // The anonymous listeners hold the target, so removing them drops the views' references to the
    // activity.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    this.target = null;
  }
}

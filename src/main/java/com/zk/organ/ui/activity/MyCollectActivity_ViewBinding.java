/*
 * Fills MyCollectActivity's view fields from a root view by id and sends clicks on four of those
 * views to onViewClicked. Each required lookup fails with an exception if the id is missing or the
 * view has the wrong type. unbind undoes all of this and may run only once.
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

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind clears this field, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of the four view fields keeps a view that got a click listener, so that unbind can detach
   * that listener later.
   */
  private View view2131296593;

  private View view2131297864;

  private View view2131296336;

  private View view2131297664;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, kept in
    // its own field, and then given a listener.
    View view;
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // DebouncingOnClickListener ignores further clicks on bound views until its posted re-enable
    // runs, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_collect_edit, "field 'txtCollectEdit' and method 'onViewClicked'");
    target.txtCollectEdit = Utils.castView(view, R.id.txt_collect_edit, "field 'txtCollectEdit'", TextView.class);
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerCollect = Utils.findRequiredViewAsType(source, R.id.recycler_collect, "field 'recyclerCollect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect_delete, "field 'btnCollectDelete' and method 'onViewClicked'");
    target.btnCollectDelete = Utils.castView(view, R.id.btn_collect_delete, "field 'btnCollectDelete'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearCollectList = Utils.findRequiredViewAsType(source, R.id.linear_collect_list, "field 'linearCollectList'", LinearLayout.class);
    target.txtCollectLoad = Utils.findRequiredViewAsType(source, R.id.txt_collect_load, "field 'txtCollectLoad'", TextView.class);
    target.linearNoCollect = Utils.findRequiredViewAsType(source, R.id.linear_no_collect, "field 'linearNoCollect'", LinearLayout.class);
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
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity no longer holds references to its views after
    // unbinding.
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.txtCollectEdit = null;
    target.recyclerCollect = null;
    target.btnCollectDelete = null;
    target.linearCollectList = null;
    target.txtCollectLoad = null;
    target.linearNoCollect = null;
    target.notNet = null;
    target.noNetRefresh = null;

    // Removes each listener so the views stop holding the anonymous listeners, which reference the
    // activity.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297864.setOnClickListener(null);
    view2131297864 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    this.target = null;
  }
}

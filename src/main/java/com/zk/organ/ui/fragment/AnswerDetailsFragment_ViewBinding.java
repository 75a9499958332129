/*
 * Wires the fragment's annotated view fields to the views found by id in the inflated layout, and
 * routes clicks on the user row and the follow button to the fragment's onViewClicked. The
 * constructor must run before the fragment touches those fields. unbind clears the fields and
 * click listeners, and a second unbind throws IllegalStateException.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.view.util.RichText;

public class AnswerDetailsFragment_ViewBinding<T extends AnswerDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the user row.
   */
  private View view2131296930;

  /**
   * Kept so unbind can remove the click listener from the follow button.
   */
  private View view2131296644;

  @UiThread
  public AnswerDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    view2131296930 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onViewClicked'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.richText = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richText'", RichText.class);
    target.tvEditTime = Utils.findRequiredViewAsType(source, R.id.tv_edit_time, "field 'tvEditTime'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    target.linearNoComment = Utils.findRequiredViewAsType(source, R.id.linear_no_comment, "field 'linearNoComment'", LinearLayout.class);
    target.relatHasContent = Utils.findRequiredViewAsType(source, R.id.relat_has_content, "field 'relatHasContent'", RelativeLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'myScrollView'", MyScrollView.class);
  }

  /**
   * Nulls every bound field and detaches both listeners, so neither the fragment nor the views
   * keep the other alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.swipeRefresh = null;
    target.sdvHeadImg = null;
    target.tvUserName = null;
    target.linearUser = null;
    target.ivAttention = null;
    target.richText = null;
    target.tvEditTime = null;
    target.tvAllComment = null;
    target.linearNoComment = null;
    target.relatHasContent = null;
    target.myScrollView = null;

    view2131296930.setOnClickListener(null);
    view2131296930 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;

    // Clearing target marks the bindings as released; the check at the top of unbind then rejects
    // a repeat call.
    this.target = null;
  }
}

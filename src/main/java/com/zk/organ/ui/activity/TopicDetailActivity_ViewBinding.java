/*
 * Connects TopicDetailActivity's view fields to the views in a given layout and clears them again.
 * The constructor looks up each view by id through Utils, which fails for a missing id or wrong
 * type, and assigns it into the target's fields. It also hooks the back icon's click to
 * target.onViewClicked(). unbind() nulls every field, detaches that click listener and drops the
 * target, so it may run only once per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back-icon view after construction so unbind() can remove the click listener set on
   * it.
   */
  private View view2131296646;

  @UiThread
  public TopicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.frameTopicImg = Utils.findRequiredViewAsType(source, R.id.frame_topic_img, "field 'frameTopicImg'", FrameLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    // One lookup serves both the ivBack field and the click handler, so the failure message names
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296646 = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks that
    // arrive in quick succession, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.tvTitleTopicName = Utils.findRequiredViewAsType(source, R.id.tv_title_topic_name, "field 'tvTitleTopicName'", TextView.class);
    target.sdvTopicImg = Utils.findRequiredViewAsType(source, R.id.topic_img, "field 'sdvTopicImg'", SimpleDraweeView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", InterceptRecycler.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollableLayout.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call lands here and throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameTopicImg = null;
    target.recycler = null;
    target.statusBarFix = null;
    target.ivBack = null;
    target.relativeTitle = null;
    target.tvTitleTopicName = null;
    target.sdvTopicImg = null;
    target.tvTopicName = null;
    target.tvReadCount = null;
    target.tvShareCount = null;
    target.topicRecycler = null;
    target.scrollView = null;
    target.linearTitle = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the activity through the anonymous listener.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;

    this.target = null;
  }
}

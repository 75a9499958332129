/*
 * The constructor locks onto the activity and a root view, and unbind later clears every
 * assignment it made. For each view it finds the id under the root, checks the view's type, and
 * writes it into the activity's package-visible field. A view that also takes clicks is kept in a
 * private field here, so its listener can be removed without going through the activity. The
 * description strings passed alongside each id only label the lookup and are not used to find
 * anything.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Binds the views of CommentPraisedActivity and routes clicks on five of them to onViewClicked.
 * unbind undoes both.
 */
public class CommentPraisedActivity_ViewBinding<T extends CommentPraisedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what detects a second unbind.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener. Each of these five fields follows the same
   * pattern.
   */
  private View ivBackView;

  private View tvMoreView;

  private View linearUserView;

  private View tvPraiseView;

  private View tvCheckDialogueView;

  /**
   * Annotated to run on the UI thread. Every lookup here is a required one, so an id missing from
   * source stops the binding with an error that names the field through its description string.
   */
  @UiThread
  public CommentPraisedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // forwarding to doClick, which sends every one of these views to the same onViewClicked
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and cast in a single call, and no reference to them
    // is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleBgLayout = Utils.findRequiredViewAsType(source, R.id.title_bg_layout, "field 'titleBgLayout'", RelativeLayout.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    linearUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    tvPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_dialogue, "field 'tvCheckDialogue' and method 'onViewClicked'");
    target.tvCheckDialogue = Utils.castView(view, R.id.tv_check_dialogue, "field 'tvCheckDialogue'", TextView.class);
    tvCheckDialogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of calling setOnClickListener on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.titleBgLayout = null;
    target.sdvImg = null;
    target.tvUserName = null;
    target.linearUser = null;
    target.tvPraise = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvCheckDialogue = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // classes, which capture target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    linearUserView.setOnClickListener(null);
    linearUserView = null;
    tvPraiseView.setOnClickListener(null);
    tvPraiseView = null;
    tvCheckDialogueView.setOnClickListener(null);
    tvCheckDialogueView = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}

/*
 * Connects NewAddCommentActivity's annotated fields and click handler to the views of its layout.
 * The constructor finds each required view by id, casts it to its field's type and assigns it. For
 * the six views listed in @OnClick, it also keeps the view in a private field and attaches a
 * listener that forwards clicks to onViewClicked. unbind reverses both steps; it must follow the
 * constructor and may run only once.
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

public class NewAddCommentActivity_ViewBinding<T extends NewAddCommentActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind.
   */
  protected T target;

  /**
   * This and the five fields below each hold one clickable view, so unbind can detach its
   * listener.
   */
  private View view2131296646;

  private View view2131297647;

  private View view2131296930;

  private View view2131297694;

  private View view2131297725;

  private View view2131297511;

  @UiThread
  public NewAddCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296646 = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a click that arrives before
    // its shared flag is reset on the main thread, so a rapid double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBgLayout = Utils.findRequiredViewAsType(source, R.id.title_bg_layout, "field 'titleBgLayout'", RelativeLayout.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    view2131297694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    view2131297725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_dialogue, "field 'tvCheckDialogue' and method 'onViewClicked'");
    target.tvCheckDialogue = Utils.castView(view, R.id.tv_check_dialogue, "field 'tvCheckDialogue'", TextView.class);
    view2131297511 = view;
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
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the check above catches repeated calls.
    this.target = null;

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
    target.tvReply = null;
    target.tvCheckDialogue = null;

    // Removing each listener drops its reference to the activity.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
    view2131297694.setOnClickListener(null);
    view2131297694 = null;
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
  }
}

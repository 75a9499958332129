/*
 * Binds the head-row holder's fields to views in the comment header layout, and routes taps on
 * three of them to the holder's onViewClicked. The constructor looks up and casts each view. It
 * keeps the clickable ones in private fields so that unbind can detach their listeners. unbind
 * clears the holder's fields, removes the listeners and forgets the target, and throws if called
 * again.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class CommentDetailsAdapter$CommentDetailsHeadHolder_ViewBinding<T extends CommentDetailsAdapter.CommentDetailsHeadHolder> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject a second call.
   */
  protected T target;

  private View linearUserView;

  private View praiseView;

  private View replyToHimView;

  @UiThread
  public CommentDetailsAdapter$CommentDetailsHeadHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The user area, the praise count and the reply button share one click handler, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    linearUserView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession before
    // forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply_to_him, "field 'tvReplyToHim' and method 'onViewClicked'");
    target.tvReplyToHim = Utils.castView(view, R.id.tv_reply_to_him, "field 'tvReplyToHim'", TextView.class);
    replyToHimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllReply = Utils.findRequiredViewAsType(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
    // Bound as a plain View with no cast, because the adapter only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because this.target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHeadImg = null;
    target.tvUserName = null;
    target.linearUser = null;
    target.tvPraise = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.tvReplyToHim = null;
    target.tvAllReply = null;
    target.line = null;

    // The stored views are used here because the holder's matching fields have already been set to
    // null.
    linearUserView.setOnClickListener(null);
    linearUserView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    replyToHimView.setOnClickListener(null);
    replyToHimView = null;

    this.target = null;
  }
}

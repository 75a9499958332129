/*
 * Wires a CommentReplyHolder to the views of one reply row. The constructor looks up six required
 * views in the source view and stores them in the holder's fields. It routes clicks on three of
 * them (the reply icon, the like count and the reply text) to the holder's onViewClicked. Those
 * three views are also kept here so unbind can detach their listeners. unbind clears the holder
 * fields and the listeners and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class CommentReplyAdapter$CommentReplyHolder_ViewBinding<T extends CommentReplyAdapter.CommentReplyHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the same view as target.ivReply. It is kept separately because unbind nulls the holder
   * field before it removes this view's click listener.
   */
  private View ivReplyClickView;

  private View tvLikeClickView;

  private View tvReplyContentClickView;

  @UiThread
  public CommentReplyAdapter$CommentReplyHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception, and the quoted text
    // names the field in its message.
    target.tvUserNameBefore = Utils.findRequiredViewAsType(source, R.id.tv_user_name_before, "field 'tvUserNameBefore'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    View view;
    // The view is looked up as a plain View first and cast second. The untyped reference is what
    // receives the listener and what unbind later uses.
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onViewClicked'");
    target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    ivReplyClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent' and method 'onViewClicked'");
    target.tvReplyContent = Utils.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    tvReplyContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail clearly instead of failing on the already-nulled
    // click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserNameBefore = null;
    target.tvUserName = null;
    target.ivReply = null;
    target.tvLike = null;
    target.tvReplyContent = null;
    target.tvReplyTime = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures target.
    ivReplyClickView.setOnClickListener(null);
    ivReplyClickView = null;
    tvLikeClickView.setOnClickListener(null);
    tvLikeClickView = null;
    tvReplyContentClickView.setOnClickListener(null);
    tvReplyContentClickView = null;

    // target is cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}

/*
 * Connects a CommentDetailsBodyHolder to its row. The constructor finds eight required views by id
 * and assigns them to the holder's fields. For four of them (the user block, the praise count, the
 * reply text and the edit icon) it installs a debounced click listener that calls the holder's
 * onViewClicked with the tapped view. Those four views are also kept here because unbind removes
 * their listeners after it has nulled the holder's fields. After unbind, target is null and any
 * further unbind throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class CommentShareReplyAdapter$CommentDetailsBodyHolder_ViewBinding<T extends CommentShareReplyAdapter.CommentDetailsBodyHolder> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds the same view as the matching holder field, so unbind can
   * still reach the view once the holder side is cleared.
   */
  private View relatUserClickView;

  private View tvPraiseClickView;

  private View tvReplyPraiseContentClickView;

  private View tvEditClickView;

  @UiThread
  public CommentShareReplyAdapter$CommentDetailsBodyHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // If the view under this id is not a SimpleDraweeView, or is missing, the lookup throws an
    // exception naming sdvHeadImg.
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserNameBefore = Utils.findRequiredViewAsType(source, R.id.tv_user_name_before, "field 'tvUserNameBefore'", TextView.class);
    View view;
    // The lookup and the cast are separate steps because the untyped view is needed for the
    // listener and for unbind, while the holder gets the typed field.
    view = Utils.findRequiredView(source, R.id.relat_user, "field 'relatUser' and method 'onViewClicked'");
    target.relatUser = Utils.castView(view, R.id.relat_user, "field 'relatUser'", RelativeLayout.class);
    relatUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    tvPraiseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_praise_content, "field 'tvReplyPraiseContent' and method 'onViewClicked'");
    target.tvReplyPraiseContent = Utils.castView(view, R.id.tv_reply_praise_content, "field 'tvReplyPraiseContent'", TextView.class);
    tvReplyPraiseContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReplyPraiseTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_praise_time, "field 'tvReplyPraiseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    // The layout view with id tv_edit must be an ImageView to match the holder field, or castView
    // fails.
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", ImageView.class);
    tvEditClickView = view;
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
    // A second unbind fails here instead of dereferencing the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHeadImg = null;
    target.tvUserNameBefore = null;
    target.relatUser = null;
    target.tvUserName = null;
    target.tvPraise = null;
    target.tvReplyPraiseContent = null;
    target.tvReplyPraiseTime = null;
    target.tvEdit = null;

    // Dropping the listeners releases the anonymous listeners that capture target.
    relatUserClickView.setOnClickListener(null);
    relatUserClickView = null;
    tvPraiseClickView.setOnClickListener(null);
    tvPraiseClickView = null;
    tvReplyPraiseContentClickView.setOnClickListener(null);
    tvReplyPraiseContentClickView = null;
    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;

    this.target = null;
  }
}

/*
 * Binds the reply-row holder's fields to views looked up by id in the row's layout, and sends taps
 * on four of those views to the holder's onViewClicked. The constructor finds each view and casts
 * it to the field's type. It keeps the four clickable views in private fields so that unbind can
 * detach their listeners later. unbind nulls every bound field on the holder, removes the
 * listeners and then drops the target, so a second call throws.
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

public class CommentDetailsAdapter$CommentDetailsBodyHolder_ViewBinding<T extends CommentDetailsAdapter.CommentDetailsBodyHolder> implements Unbinder {
  /**
   * The holder being bound. It becomes null at the end of unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept apart from the holder's relatUser field so its listener can still be removed after unbind
   * has nulled that field.
   */
  private View relatUserView;

  private View praiseView;

  private View replyPraiseContentView;

  private View editView;

  @UiThread
  public CommentDetailsAdapter$CommentDetailsBodyHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is missing from the layout. A layout
    // that drops one of these ids fails here instead of leaving a null field.
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserNameBefore = Utils.findRequiredViewAsType(source, R.id.tv_user_name_before, "field 'tvUserNameBefore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_user, "field 'relatUser' and method 'onViewClicked'");
    target.relatUser = Utils.castView(view, R.id.relat_user, "field 'relatUser'", RelativeLayout.class);
    relatUserView = view;
    // Each clickable view gets its own debouncing listener that drops rapid repeat taps. All four
    // forward to the same holder method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_praise_content, "field 'tvReplyPraiseContent' and method 'onViewClicked'");
    target.tvReplyPraiseContent = Utils.castView(view, R.id.tv_reply_praise_content, "field 'tvReplyPraiseContent'", TextView.class);
    replyPraiseContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReplyPraiseTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_praise_time, "field 'tvReplyPraiseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    // The edit control is bound as an ImageView, so the cast fails during construction if the
    // layout declares another view type under this id.
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", ImageView.class);
    editView = view;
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
    // This is the only guard against double unbinding. It works because this.target is cleared
    // last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHeadImg = null;
    target.tvUserNameBefore = null;
    target.relatUser = null;
    target.tvUserName = null;
    target.tvPraise = null;
    target.tvReplyPraiseContent = null;
    target.tvReplyPraiseTime = null;
    target.tvEdit = null;

    // Listeners are removed through the saved views, because the holder fields pointing at them
    // were nulled just above.
    relatUserView.setOnClickListener(null);
    relatUserView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    replyPraiseContentView.setOnClickListener(null);
    replyPraiseContentView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}

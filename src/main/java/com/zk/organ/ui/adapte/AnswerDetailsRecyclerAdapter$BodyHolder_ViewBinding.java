/*
 * Connects one comment row's views to the fields of a BodyHolder, and sends taps on five of them
 * to the holder's onViewClicked. The constructor finds each required view by id and casts it to
 * its field type, failing with the quoted field description if a view is missing or has the wrong
 * type. For the clickable views it attaches a debouncing listener and keeps the view in a private
 * field. unbind later uses these fields to remove the listeners and clear every field.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.ui.view.NoScrollRecyclerView;

public class AnswerDetailsRecyclerAdapter$BodyHolder_ViewBinding<T extends AnswerDetailsRecyclerAdapter.BodyHolder> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps a clickable view so unbind can clear its listener after the
   * target's fields are set to null.
   */
  private View viewLinearUser;

  private View viewReply;

  private View viewLike;

  private View viewCommentContent;

  private View viewMore;

  @UiThread
  public AnswerDetailsRecyclerAdapter$BodyHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with this id, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    viewLinearUser = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
    // forwards only once; all five listeners call the same onViewClicked, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found and cast in one step, because these views need no listener.
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onViewClicked'");
    target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent' and method 'onViewClicked'");
    target.tvCommentContent = Utils.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    viewCommentContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.frameMore = Utils.findRequiredViewAsType(source, R.id.frame_more, "field 'frameMore'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewMore = view;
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
    // A second unbind call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields first drops its view references, so a holder that outlives its
    // layout does not keep the views alive.
    target.linearUser = null;
    target.sdvHeadImg = null;
    target.tvUserName = null;
    target.ivReply = null;
    target.tvLike = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.recycler = null;
    target.frameMore = null;
    target.tvMore = null;

    viewLinearUser.setOnClickListener(null);
    viewLinearUser = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewCommentContent.setOnClickListener(null);
    viewCommentContent = null;
    viewMore.setOnClickListener(null);
    viewMore = null;

    // Nulling target is what makes the guard at the top reject a repeated call.
    this.target = null;
  }
}

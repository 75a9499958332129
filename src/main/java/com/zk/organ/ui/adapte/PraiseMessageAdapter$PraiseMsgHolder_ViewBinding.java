/*
 * Wires the views of a praise message row into the matching fields of a
 * PraiseMessageAdapter.PraiseMsgHolder and later clears them. The constructor looks up each id in
 * the row's root view. unbind nulls the same fields and drops the holder reference, so it works
 * once per binding object.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class PraiseMessageAdapter$PraiseMsgHolder_ViewBinding<T extends PraiseMessageAdapter.PraiseMsgHolder> implements Unbinder {
  /**
   * Holder being filled. unbind nulls it, and that is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PraiseMessageAdapter$PraiseMsgHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The divider only has its visibility changed, so it is taken as a plain View with no type
    // check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Each required lookup throws if the id is absent from source or has the wrong class. The
    // quoted field name appears in that error.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.sdvShareImg = Utils.findRequiredViewAsType(source, R.id.sdv_share_img, "field 'sdvShareImg'", SimpleDraweeView.class);
    target.tvShareImgCount = Utils.findRequiredViewAsType(source, R.id.tv_share_img_count, "field 'tvShareImgCount'", TextView.class);
    target.linearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    target.linearShare = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // The id iv_unread is stored in the field named unRead, and the string names that field for
    // the error message.
    target.unRead = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'unRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLine = null;
    target.sdvImg = null;
    target.tvName = null;
    target.tvCommentContent = null;
    target.tvAnswerContent = null;
    target.tvShareContent = null;
    target.sdvShareImg = null;
    target.tvShareImgCount = null;
    target.linearImg = null;
    target.linearShare = null;
    target.tvTime = null;
    target.ivVideo = null;
    target.unRead = null;

    // Dropping the reference is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}

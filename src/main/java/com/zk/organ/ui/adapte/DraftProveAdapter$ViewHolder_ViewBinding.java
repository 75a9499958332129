/*
 * Wires a draft list row's views into a DraftProveAdapter.ViewHolder. The constructor looks up
 * nine views in the inflated row by id and assigns them to the holder's fields, and unbind sets
 * those fields back to null. ButterKnife.bind in the holder's constructor creates this binding, so
 * the lookups run once per row view. unbind may run only once per binding.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public final class DraftProveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DraftProveAdapter.ViewHolder target;

  @UiThread
  public DraftProveAdapter$ViewHolder_ViewBinding(DraftProveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested class. The quoted field name is used in that error message.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.tvAnswerData = Utils.findRequiredViewAsType(source, R.id.tv_answer_data, "field 'tvAnswerData'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_img_draft, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.linearShareImg = Utils.findRequiredViewAsType(source, R.id.ll_sdv, "field 'linearShareImg'", LinearLayout.class);
    target.relatShareVideo = Utils.findRequiredViewAsType(source, R.id.relat_share_video, "field 'relatShareVideo'", RelativeLayout.class);
    target.sdvShareVideo = Utils.findRequiredViewAsType(source, R.id.sdv_share_video, "field 'sdvShareVideo'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    DraftProveAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionTitle = null;
    target.tvAnswerContent = null;
    target.tvAnswerData = null;
    target.layout = null;
    target.ivMore = null;
    target.simpleDraweeView = null;
    target.linearShareImg = null;
    target.relatShareVideo = null;
    target.sdvShareVideo = null;
  }
}

/*
 * Looks up the ten views of a MsgQuestionAdapter row by resource id and assigns them to the
 * holder's fields, and unbind nulls them again. The constructor expects the inflated row as source
 * and runs on the UI thread. A binding can be unbound only once.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class MsgQuestionAdapter$ViewHolder_ViewBinding<T extends MsgQuestionAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks this binding as already
   * released.
   */
  protected T target;

  @UiThread
  public MsgQuestionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the given
    // class. The quoted field name appears in that error.
    target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGoodSum = Utils.findRequiredViewAsType(source, R.id.tv_good_sum, "field 'tvGoodSum'", TextView.class);
    target.linearGood = Utils.findRequiredViewAsType(source, R.id.linear_good, "field 'linearGood'", LinearLayout.class);
    target.tvReplySum = Utils.findRequiredViewAsType(source, R.id.tv_reply_sum, "field 'tvReplySum'", TextView.class);
    target.linearReply = Utils.findRequiredViewAsType(source, R.id.linear_reply, "field 'linearReply'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here rather than nulling fields of a holder that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHeadImg = null;
    target.tvName = null;
    target.tvQuestionTitle = null;
    target.tvContent = null;
    target.tvGoodSum = null;
    target.linearGood = null;
    target.tvReplySum = null;
    target.linearReply = null;
    target.layout = null;
    target.tvTime = null;

    // Clearing target last means the null check above only trips after every field has been reset.
    this.target = null;
  }
}

/*
 * Connects an AnswerBodyHolder to the views of one list row. The constructor looks up fifteen
 * views in the row by resource id and stores each one in the matching holder field. unbind later
 * clears those same fields. The holder must be passed with its row view before any field is read,
 * and unbind may run only once per instance.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.ui.view.NoScrollRecyclerView;

public class MyAnswerAdapter$AnswerBodyHolder_ViewBinding<T extends MyAnswerAdapter.AnswerBodyHolder> implements Unbinder {
  /**
   * The holder being filled. It stays set from construction until unbind, and a null value
   * afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MyAnswerAdapter$AnswerBodyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // text names the field in the failure message if the view is absent or of another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
    target.tvAnswerDescription = Utils.findRequiredViewAsType(source, R.id.tv_answer_description, "field 'tvAnswerDescription'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvAttentionSum = Utils.findRequiredViewAsType(source, R.id.tv_attention_sum, "field 'tvAttentionSum'", TextView.class);
    target.tvPraiseSum = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum, "field 'tvPraiseSum'", TextView.class);
    target.tvReplySum = Utils.findRequiredViewAsType(source, R.id.tv_reply_sum, "field 'tvReplySum'", TextView.class);
    target.linearTypeOne = Utils.findRequiredViewAsType(source, R.id.linear_type_one, "field 'linearTypeOne'", LinearLayout.class);
    target.linearTypeTwo = Utils.findRequiredViewAsType(source, R.id.linear_type_two, "field 'linearTypeTwo'", LinearLayout.class);
    target.linearShare = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.relatShareVideo = Utils.findRequiredViewAsType(source, R.id.relat_share_video, "field 'relatShareVideo'", RelativeLayout.class);
    target.sdvShareVideo = Utils.findRequiredViewAsType(source, R.id.sdv_share_video, "field 'sdvShareVideo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance reaches this throw, because the first call nulled
    // target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the holder no longer reaches the views of its former row.
    target.tvTime = null;
    target.tvType = null;
    target.tvAnswerTitle = null;
    target.tvAnswerDescription = null;
    target.tvAnswerSum = null;
    target.tvAttentionSum = null;
    target.tvPraiseSum = null;
    target.tvReplySum = null;
    target.linearTypeOne = null;
    target.linearTypeTwo = null;
    target.linearShare = null;
    target.tvShareContent = null;
    target.recycler = null;
    target.relatShareVideo = null;
    target.sdvShareVideo = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}

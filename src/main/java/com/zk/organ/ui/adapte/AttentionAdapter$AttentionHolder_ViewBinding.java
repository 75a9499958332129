/*
 * Connects an AttentionHolder to the views of one attention row. It finds nineteen views by id,
 * stores them in the holder's fields, and attaches click listeners to five of them, all forwarding
 * to the holder's onViewClicked. unbind reverses both steps: it clears the fields and detaches
 * those listeners. The five clicked views are also kept in fields of this class, so unbind can
 * still reach them after the holder's references are gone.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

/**
 * T may be AttentionHolder or any subclass of it. The target field is protected, so a subclass of
 * this binding can read it until unbind clears it.
 */
public class AttentionAdapter$AttentionHolder_ViewBinding<T extends AttentionAdapter.AttentionHolder> implements Unbinder {
  protected T target;

  private View linearUserClick;
  private View titleClick;
  private View contentClick;
  private View relatImgClick;
  private View relatShareVideoClick;

  @UiThread
  public AttentionAdapter$AttentionHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView first gets the plain View,
    // castView then checks its type, and the same object is kept for its listener.
    View view;
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    linearUserClick=view;
    // The debouncing listener passes each accepted click to onViewClicked along with the clicked
    // view. A click that arrives while an earlier one is still being handled in the same frame is
    // ignored rather than forwarded.
    linearUserClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as for linearUser. All five clickable views share one handler, so the view id
    // is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleClick=view;
    titleClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    contentClick=view;
    contentClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvAllPics = Utils.findRequiredViewAsType(source, R.id.all_pics, "field 'tvAllPics'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvAttentionSum = Utils.findRequiredViewAsType(source, R.id.tv_attention_sum, "field 'tvAttentionSum'", TextView.class);
    target.linearTypeOne = Utils.findRequiredViewAsType(source, R.id.linear_type_one, "field 'linearTypeOne'", LinearLayout.class);
    target.tvPraiseSum = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum, "field 'tvPraiseSum'", TextView.class);
    target.tvReplySum = Utils.findRequiredViewAsType(source, R.id.tv_reply_sum, "field 'tvReplySum'", TextView.class);
    target.linearTypeTwo = Utils.findRequiredViewAsType(source, R.id.linear_type_two, "field 'linearTypeTwo'", LinearLayout.class);
    target.tvDisplayTime = Utils.findRequiredViewAsType(source, R.id.tv_display_time, "field 'tvDisplayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_img, "field 'relatImg' and method 'onViewClicked'");
    target.relatImg = Utils.castView(view, R.id.relat_img, "field 'relatImg'", RelativeLayout.class);
    relatImgClick=view;
    relatImgClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_share_video, "field 'relatShareVideo' and method 'onViewClicked'");
    target.relatShareVideo = Utils.castView(view, R.id.relat_share_video, "field 'relatShareVideo'", RelativeLayout.class);
    relatShareVideoClick=view;
    relatShareVideoClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sdvShareVideo = Utils.findRequiredViewAsType(source, R.id.sdv_share_video, "field 'sdvShareVideo'", SimpleDraweeView.class);
    // viewLine is looked up without a type check because the holder keeps it as a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first call has nulled target, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserImg = null;
    target.tvUserName = null;
    target.tvType = null;
    target.linearUser = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.sdvImg = null;
    target.tvAllPics = null;
    target.tvAnswerSum = null;
    target.tvAttentionSum = null;
    target.linearTypeOne = null;
    target.tvPraiseSum = null;
    target.tvReplySum = null;
    target.linearTypeTwo = null;
    target.tvDisplayTime = null;
    target.relatImg = null;
    target.relatShareVideo = null;
    target.sdvShareVideo = null;
    target.viewLine = null;

    // Listeners are detached after the holder's fields are cleared. This works because the click
    // views are held in this binding, not read back from the holder. Removing the listeners drops
    // the anonymous classes' reference to the holder.
    linearUserClick.setOnClickListener(null);
    linearUserClick = null;
    titleClick.setOnClickListener(null);
    titleClick = null;
    contentClick.setOnClickListener(null);
    contentClick = null;
    relatImgClick.setOnClickListener(null);
    relatImgClick = null;
    relatShareVideoClick.setOnClickListener(null);
    relatShareVideoClick = null;
  }
}

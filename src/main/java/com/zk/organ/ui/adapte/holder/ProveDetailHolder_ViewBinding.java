/*
 * Fills and later clears the twenty-four view fields of a ProveDetailHolder. The constructor looks
 * up each id in the source view, checks the result against the field's declared class and assigns
 * it to the target. unbind sets the same fields back to null and drops the target, so one binding
 * can be released only once.
 */
package com.zk.organ.ui.adapte.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.ZkExpendableTextView;

/**
 * T is bounded by ProveDetailHolder, so the fields assigned here are reachable on any subclass
 * instance.
 */
public class ProveDetailHolder_ViewBinding<T extends ProveDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProveDetailHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can find the holder whose fields it must clear.
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws, and the quoted
    // description names the field in the message. The lookups are independent, so their order
    // carries no meaning.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.sdvUserImgHor = Utils.findRequiredViewAsType(source, R.id.sdv_user_img_hor, "field 'sdvUserImgHor'", SimpleDraweeView.class);
    target.sdvVideo = Utils.findRequiredViewAsType(source, R.id.sdv_video, "field 'sdvVideo'", SimpleDraweeView.class);
    target.titleInfoHor = Utils.findRequiredViewAsType(source, R.id.titleInfo_hor, "field 'titleInfoHor'", TextView.class);
    target.sdvLevel = Utils.findRequiredViewAsType(source, R.id.sdv_level, "field 'sdvLevel'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAttentionHor = Utils.findRequiredViewAsType(source, R.id.iv_attention_hor, "field 'ivAttentionHor'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.linearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ZkExpendableTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvUserFirst = Utils.findRequiredViewAsType(source, R.id.tv_user_first, "field 'tvUserFirst'", TextView.class);
    target.tvUserNext = Utils.findRequiredViewAsType(source, R.id.tv_user_next, "field 'tvUserNext'", TextView.class);
    target.tvUserEnd = Utils.findRequiredViewAsType(source, R.id.tv_user_end, "field 'tvUserEnd'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.llCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_layout, "field 'llCommentLayout'", LinearLayout.class);
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvToComment = Utils.findRequiredViewAsType(source, R.id.tv_to_comment, "field 'tvToComment'", TextView.class);
    target.tvToLike = Utils.findRequiredViewAsType(source, R.id.tv_to_like, "field 'tvToLike'", TextView.class);
    target.tvToPraise = Utils.findRequiredViewAsType(source, R.id.tv_to_praise, "field 'tvToPraise'", TextView.class);
    // linear_video is looked up as a FrameLayout, matching the declared type of llLayoutVideo.
    target.llLayoutVideo = Utils.findRequiredViewAsType(source, R.id.linear_video, "field 'llLayoutVideo'", FrameLayout.class);
    target.llShareIcon = Utils.findRequiredViewAsType(source, R.id.ll_share_icon, "field 'llShareIcon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the row's views, so these fields no
    // longer keep them alive.
    target.layout = null;
    target.sdvUserImgHor = null;
    target.sdvVideo = null;
    target.titleInfoHor = null;
    target.sdvLevel = null;
    target.tvTime = null;
    target.ivAttentionHor = null;
    target.viewPager = null;
    target.llPoint = null;
    target.linearImg = null;
    target.tvContent = null;
    target.tvTip = null;
    target.tvUserFirst = null;
    target.tvUserNext = null;
    target.tvUserEnd = null;
    target.tvCommentNumber = null;
    target.llCommentLayout = null;
    target.sdvUserImg = null;
    target.tvComment = null;
    target.tvToComment = null;
    target.tvToLike = null;
    target.tvToPraise = null;
    target.llLayoutVideo = null;
    target.llShareIcon = null;

    // Clearing target last makes the guard above trip on any later call.
    this.target = null;
  }
}

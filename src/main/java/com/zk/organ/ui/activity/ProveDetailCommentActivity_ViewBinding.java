/*
 * Connects a ProveDetailCommentActivity to its inflated layout through Butter Knife. The
 * constructor looks up each view by resource id under source, stores it in a field of target, and
 * routes four views to target.onViewClicked. The four clickable views are also kept in private
 * fields of this binding, because unbind must detach their listeners after the target fields are
 * nulled. The constructor must run before the activity reads any bound field, and unbind may run
 * only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.trunk.view.PagerContainer;

/**
 * The type parameter lets subclasses of ProveDetailCommentActivity reuse this binding; target
 * holds the bound instance until unbind, and a null target marks the binding as released.
 */
public class ProveDetailCommentActivity_ViewBinding<T extends ProveDetailCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the same holds for
   * the three view fields below.
   */
  private View tvWriteCommentView;

  private View tvToLikeView;

  private View tvNoNetRefreshView;

  private View frameLeftBackView;

  @UiThread
  public ProveDetailCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class, and the quoted field name goes into that error message, so a layout
    // missing any of these ids fails at bind time instead of leaving a null field.
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.linearContentDeleted = Utils.findRequiredViewAsType(source, R.id.linear_content_deleted, "field 'linearContentDeleted'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    target.linearNoComment = Utils.findRequiredViewAsType(source, R.id.linear_no_comment, "field 'linearNoComment'", LinearLayout.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.sdvUserImgHor = Utils.findRequiredViewAsType(source, R.id.sdv_user_img_hor, "field 'sdvUserImgHor'", SimpleDraweeView.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleInfoHor = Utils.findRequiredViewAsType(source, R.id.titleInfo_hor, "field 'titleInfoHor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.ivAttentionHor = Utils.findRequiredViewAsType(source, R.id.iv_attention_hor, "field 'ivAttentionHor'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    // view is reused for each clickable view: looked up once, cast into its target field where
    // there is one, saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onViewClicked'");
    target.tvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
    tvWriteCommentView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked once; all four clickable views share that
    // method, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_like, "field 'tvToLike' and method 'onViewClicked'");
    target.tvToLike = Utils.castView(view, R.id.tv_to_like, "field 'tvToLike'", TextView.class);
    tvToLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.relatHasContent = Utils.findRequiredViewAsType(source, R.id.relat_has_content, "field 'relatHasContent'", RelativeLayout.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScrollView'", MyScrollView.class);
    target.linearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    target.relatVideo = Utils.findRequiredViewAsType(source, R.id.linear_video, "field 'relatVideo'", RelativeLayout.class);
    target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.prove_superVodPlayerView, "field 'superPlayerView'", SuperPlayerView.class);
    // The refresh and back views have no field on target, so only a listener is attached and the
    // view is remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    tvNoNetRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
    frameLeftBackView = view;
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
    // The local copy lets this.target be nulled at once, so a second unbind call hits the null
    // check and throws IllegalStateException instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; code that touches
    // them after unbind gets a NullPointerException.
    target.linearContent = null;
    target.linearContentDeleted = null;
    target.parentLayout = null;
    target.llNotNet = null;
    target.linearNoComment = null;
    target.llPoint = null;
    target.sdvUserImg = null;
    target.sdvUserImgHor = null;
    target.titleInfo = null;
    target.titleInfoHor = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivAttention = null;
    target.ivAttentionHor = null;
    target.ivNext = null;
    target.pagerContainer = null;
    target.tvAllComment = null;
    target.tvWriteComment = null;
    target.tvToLike = null;
    target.recycler = null;
    target.relatHasContent = null;
    target.llHeight = null;
    target.myScrollView = null;
    target.linearImg = null;
    target.relatVideo = null;
    target.superPlayerView = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener; these fields are set only in the constructor, so unbind depends on it having run.
    tvWriteCommentView.setOnClickListener(null);
    tvWriteCommentView = null;
    tvToLikeView.setOnClickListener(null);
    tvToLikeView = null;
    tvNoNetRefreshView.setOnClickListener(null);
    tvNoNetRefreshView = null;
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;
  }
}

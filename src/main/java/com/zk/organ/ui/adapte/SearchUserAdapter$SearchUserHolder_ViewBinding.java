/*
 * Connects SearchUserAdapter.SearchUserHolder to its row views through ButterKnife. The
 * constructor looks up six views in source and stores them on the holder. The attention icon and
 * the user row also get click listeners, and both forward to target.onViewClicked, which tells
 * them apart by view id. unbind clears the fields and removes those two listeners.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class SearchUserAdapter$SearchUserHolder_ViewBinding<T extends SearchUserAdapter.SearchUserHolder> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here because unbind needs them to remove their listeners after
   * the holder fields are nulled.
   */
  private View ivAttentionView;

  private View linearUserView;

  @UiThread
  public SearchUserAdapter$SearchUserHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // findRequiredView throws if source lacks the id. castView then checks that the view is of the
    // expected type, here ImageView.
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onViewClicked'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    ivAttentionView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
    target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
    linearUserView = view;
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
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserImg = null;
    target.tvUserName = null;
    target.tvShare = null;
    target.tvFans = null;
    target.ivAttention = null;
    target.linearUser = null;

    ivAttentionView.setOnClickListener(null);
    ivAttentionView = null;

    linearUserView.setOnClickListener(null);
    linearUserView = null;
  }
}

/*
 * Binds WalletManageActivity's annotated view fields and its click handler to views found under a
 * source view, and undoes the binding on unbind. The constructor looks up each required view by id
 * and fails with a descriptive ButterKnife error if a view is missing or has the wrong type. It
 * also wires the three clickable views to onViewClicked through debouncing listeners. It keeps its
 * own references to those three views so that unbind can clear their listeners, and unbind may run
 * only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class WalletManageActivity_ViewBinding<T extends WalletManageActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the click listener; the target's matching field is cleared
   * separately.
   */
  private View frameLeftBackView;

  private View linearWxAccreditView;

  private View tvSaveView;

  @UiThread
  public WalletManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // Clickable views use findRequiredView followed by castView, so one View both fills the field
    // and receives the listener. The description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackView = view;
    // DebouncingOnClickListener filters closely repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editIdentityCard = Utils.findRequiredViewAsType(source, R.id.edit_identity_card, "field 'editIdentityCard'", EditText.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    target.sdvWxImg = Utils.findRequiredViewAsType(source, R.id.sdv_wx_img, "field 'sdvWxImg'", SimpleDraweeView.class);
    target.tvAccredit = Utils.findRequiredViewAsType(source, R.id.tv_accredit, "field 'tvAccredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_wx_accredit, "field 'linearWxAccredit' and method 'onViewClicked'");
    target.linearWxAccredit = Utils.castView(view, R.id.linear_wx_accredit, "field 'linearWxAccredit'", LinearLayout.class);
    linearWxAccreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.titleAllLayout = null;
    target.editName = null;
    target.editIdentityCard = null;
    target.tvWxName = null;
    target.sdvWxImg = null;
    target.tvAccredit = null;
    target.linearWxAccredit = null;
    target.tvSave = null;
    target.tvNotice = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    frameLeftBackView.setOnClickListener(null);
    frameLeftBackView = null;
    linearWxAccreditView.setOnClickListener(null);
    linearWxAccreditView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}

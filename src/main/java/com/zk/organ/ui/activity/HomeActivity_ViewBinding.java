package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views fails at bind time.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivTabMain = Utils.findRequiredViewAsType(source, R.id.iv_tab_main, "field 'ivTabMain'", ImageView.class);
    target.tvTabMain = Utils.findRequiredViewAsType(source, R.id.tv_tab_main, "field 'tvTabMain'", TextView.class);
    target.ivTabFind = Utils.findRequiredViewAsType(source, R.id.iv_tab_find, "field 'ivTabFind'", ImageView.class);
    target.tvTabFind = Utils.findRequiredViewAsType(source, R.id.tv_tab_find, "field 'tvTabFind'", TextView.class);
    target.ivTabMsg = Utils.findRequiredViewAsType(source, R.id.iv_tab_msg, "field 'ivTabMsg'", ImageView.class);
    target.tvTabMsg = Utils.findRequiredViewAsType(source, R.id.tv_tab_msg, "field 'tvTabMsg'", TextView.class);
    target.ivTabSelf = Utils.findRequiredViewAsType(source, R.id.iv_tab_self, "field 'ivTabSelf'", ImageView.class);
    target.tvTabSelf = Utils.findRequiredViewAsType(source, R.id.tv_tab_self, "field 'tvTabSelf'", TextView.class);
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.llTabMain = Utils.findRequiredViewAsType(source, R.id.ll_tab_main, "field 'llTabMain'", LinearLayout.class);
    target.llTabFind = Utils.findRequiredViewAsType(source, R.id.ll_tab_find, "field 'llTabFind'", LinearLayout.class);
    target.llTabMsg = Utils.findRequiredViewAsType(source, R.id.ll_tab_msg, "field 'llTabMsg'", LinearLayout.class);
    target.llTabSelf = Utils.findRequiredViewAsType(source, R.id.ll_tab_self, "field 'llTabSelf'", LinearLayout.class);
    target.rlDou = Utils.findRequiredViewAsType(source, R.id.rl_dou, "field 'rlDou'", RelativeLayout.class);
    target.sdvGif = Utils.findRequiredViewAsType(source, R.id.sdv_gif, "field 'sdvGif'", SimpleDraweeView.class);
    target.tvMyRead = Utils.findRequiredViewAsType(source, R.id.tv_my_read, "field 'tvMyRead'", TextView.class);
  }

  /**
   * Valid once only; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared so the activity does not keep its views after unbinding.
    target.parentLayout = null;
    target.container = null;
    target.ivTabMain = null;
    target.tvTabMain = null;
    target.ivTabFind = null;
    target.tvTabFind = null;
    target.ivTabMsg = null;
    target.tvTabMsg = null;
    target.ivTabSelf = null;
    target.tvTabSelf = null;
    target.llTabs = null;
    target.llTabMain = null;
    target.llTabFind = null;
    target.llTabMsg = null;
    target.llTabSelf = null;
    target.rlDou = null;
    target.sdvGif = null;
    target.tvMyRead = null;

    this.target = null;
  }
}

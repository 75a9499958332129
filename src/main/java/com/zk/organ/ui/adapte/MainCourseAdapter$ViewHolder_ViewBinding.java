/*
 * Binds the nine views of a course list item (image, names, age, basics, scale, two price labels
 * and the root layout) into MainCourseAdapter.ViewHolder fields. The constructor looks each one up
 * by id in the item view. unbind nulls all of them and the target, and throws if called again.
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

public class MainCourseAdapter$ViewHolder_ViewBinding<T extends MainCourseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainCourseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup needs that id in the layout with the matching type. sdvSubmitImg must be a
    // SimpleDraweeView so the adapter can load it by URI.
    target.sdvSubmitImg = Utils.findRequiredViewAsType(source, R.id.sdv_submit_img, "field 'sdvSubmitImg'", SimpleDraweeView.class);
    target.tvSubmitName = Utils.findRequiredViewAsType(source, R.id.tv_submit_name, "field 'tvSubmitName'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.tvSubmitAge = Utils.findRequiredViewAsType(source, R.id.tv_submit_age, "field 'tvSubmitAge'", TextView.class);
    target.tvSubmitBasics = Utils.findRequiredViewAsType(source, R.id.tv_submit_basics, "field 'tvSubmitBasics'", TextView.class);
    target.tvSubmitScaleScope = Utils.findRequiredViewAsType(source, R.id.tv_submit_scaleScope, "field 'tvSubmitScaleScope'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target marks a binding that is already cleared, so a second unbind fails instead of
    // passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvSubmitImg = null;
    target.tvSubmitName = null;
    target.tvOrganName = null;
    target.tvSubmitAge = null;
    target.tvSubmitBasics = null;
    target.tvSubmitScaleScope = null;
    target.tvMoney = null;
    target.tvPrice = null;
    target.layout = null;

    this.target = null;
  }
}

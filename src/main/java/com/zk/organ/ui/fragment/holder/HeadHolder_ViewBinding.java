/*
 * Fills every HeadHolder field from the header's view and clears them again on unbind. The
 * constructor looks up fourteen ids in source and assigns each result straight into the target's
 * public fields. unbind sets the same fields to null and drops its reference to the holder, so a
 * binding can be released only once.
 */
package com.zk.organ.ui.fragment.holder;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public final class HeadHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private HeadHolder target;

  @UiThread
  public HeadHolder_ViewBinding(HeadHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or the view found has a
    // different class; the quoted field text names the field in that message.
    target.vpViewpage = Utils.findRequiredViewAsType(source, R.id.vp_view_img, "field 'vpViewpage'", ViewPager.class);
    target.typePageView = Utils.findRequiredViewAsType(source, R.id.type_view_img, "field 'typePageView'", ViewPager.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_item_page, "field 'llPage'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.sdvImgNext = Utils.findRequiredViewAsType(source, R.id.sdv_img_next, "field 'sdvImgNext'", SimpleDraweeView.class);
    target.smdTypeOne = Utils.findRequiredViewAsType(source, R.id.smd_type_one, "field 'smdTypeOne'", SimpleDraweeView.class);
    target.smdTypeTwo = Utils.findRequiredViewAsType(source, R.id.smd_type_two, "field 'smdTypeTwo'", SimpleDraweeView.class);
    target.smdTypeThree = Utils.findRequiredViewAsType(source, R.id.smd_type_three, "field 'smdTypeThree'", SimpleDraweeView.class);
    target.smdTypeFour = Utils.findRequiredViewAsType(source, R.id.smd_type_four, "field 'smdTypeFour'", SimpleDraweeView.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llNewContent = Utils.findRequiredViewAsType(source, R.id.ll_new_content, "field 'llNewContent'", LinearLayout.class);
    target.llTargetNewContent = Utils.findRequiredViewAsType(source, R.id.ll_target_content, "field 'llTargetNewContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeadHolder target = this.target;
    // A repeated unbind throws here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpViewpage = null;
    target.typePageView = null;
    target.llPage = null;
    target.llType = null;
    target.sdvImg = null;
    target.sdvImgNext = null;
    target.smdTypeOne = null;
    target.smdTypeTwo = null;
    target.smdTypeThree = null;
    target.smdTypeFour = null;
    target.startLayout = null;
    target.llContent = null;
    target.llNewContent = null;
    target.llTargetNewContent = null;

    // Dropping the holder reference lets the holder be collected even while this binding object is
    // still held, and makes any later unbind hit the check above.
    this.target = null;
  }
}

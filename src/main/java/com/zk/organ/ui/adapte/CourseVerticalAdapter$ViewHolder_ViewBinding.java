/*
 * Connects the eight view fields of a CourseVerticalAdapter.ViewHolder, including a Fresco
 * SimpleDraweeView for the course image, to views found by ID in an inflated item, and clears them
 * in unbind. The class is generic and not final, so a binding for a holder subclass can extend it.
 * Because unbind carries @CallSuper, any overriding unbind must call this one. Each lookup throws
 * with the field name when the ID is missing or the view type differs.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class CourseVerticalAdapter$ViewHolder_ViewBinding<T extends CourseVerticalAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseVerticalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_course_img, "field 'ivCourseImg'", SimpleDraweeView.class);
    target.txtVerticalOne = Utils.findRequiredViewAsType(source, R.id.txt_vertical_one, "field 'txtVerticalOne'", TextView.class);
    target.txtNowPrice = Utils.findRequiredViewAsType(source, R.id.txt_now_price, "field 'txtNowPrice'", TextView.class);
    target.txtBefrePrice = Utils.findRequiredViewAsType(source, R.id.txt_befre_price, "field 'txtBefrePrice'", TextView.class);
    target.txtLabelOne = Utils.findRequiredViewAsType(source, R.id.txt_label_one, "field 'txtLabelOne'", TextView.class);
    target.txtLabelTwo = Utils.findRequiredViewAsType(source, R.id.txt_label_two, "field 'txtLabelTwo'", TextView.class);
    target.txtLabelThree = Utils.findRequiredViewAsType(source, R.id.txt_label_three, "field 'txtLabelThree'", TextView.class);
    target.txtSold = Utils.findRequiredViewAsType(source, R.id.txt_sold, "field 'txtSold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only after the fields are cleared, yet a second call still throws
    // because this check comes first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCourseImg = null;
    target.txtVerticalOne = null;
    target.txtNowPrice = null;
    target.txtBefrePrice = null;
    target.txtLabelOne = null;
    target.txtLabelTwo = null;
    target.txtLabelThree = null;
    target.txtSold = null;

    this.target = null;
  }
}

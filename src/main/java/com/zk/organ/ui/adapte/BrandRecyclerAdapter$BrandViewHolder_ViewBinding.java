/*
 * Attaches the image and title fields of BrandRecyclerAdapter.BrandViewHolder to the views in one
 * row, and detaches them on unbind. The constructor resolves both ids under the source view and
 * fails with the quoted field text if either is missing. unbind nulls the fields and the stored
 * target, so a second call throws.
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

public class BrandRecyclerAdapter$BrandViewHolder_ViewBinding<T extends BrandRecyclerAdapter.BrandViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandRecyclerAdapter$BrandViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOrganShow = Utils.findRequiredViewAsType(source, R.id.iv_organ_show, "field 'ivOrganShow'", SimpleDraweeView.class);
    target.txtOrganShowName = Utils.findRequiredViewAsType(source, R.id.txt_organ_show_name, "field 'txtOrganShowName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrganShow = null;
    target.txtOrganShowName = null;

    this.target = null;
  }
}

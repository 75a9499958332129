/*
 * Connects MainAdapter.ViewHolder fields to the views inside one recommended-company row, and
 * later releases them. The constructor looks up each field by id in the row's view and assigns it
 * directly, which works because those fields are package-private and this class is in the same
 * package. unbind clears the fields again and can run only once.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class MainAdapter$ViewHolder_ViewBinding<T extends MainAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field text is what appears in that error.
    target.managerLayout = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'managerLayout'", LinearLayout.class);
    target.ivCompanyImage = Utils.findRequiredViewAsType(source, R.id.iv_recommend_company_image, "field 'ivCompanyImage'", SimpleDraweeView.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_recommend_company_name, "field 'txtCompanyName'", TextView.class);
    target.txtBusinessArea = Utils.findRequiredViewAsType(source, R.id.txt_recommend_business_area, "field 'txtBusinessArea'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_recommend_distance, "field 'tvDistance'", TextView.class);
    target.recyclerOrganLabel = Utils.findRequiredViewAsType(source, R.id.recycler_main_fragment_label, "field 'recyclerOrganLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.managerLayout = null;
    target.ivCompanyImage = null;
    target.txtCompanyName = null;
    target.txtBusinessArea = null;
    target.tvDistance = null;
    target.recyclerOrganLabel = null;

    // Dropping the reference is what makes any later unbind hit the check above.
    this.target = null;
  }
}

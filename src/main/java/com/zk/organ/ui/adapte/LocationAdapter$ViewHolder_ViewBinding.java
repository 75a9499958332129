/*
 * Binds the text view and the clickable row of a location suggestion item into
 * LocationAdapter.ViewHolder fields. unbind clears them and the target, and a second unbind
 * throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class LocationAdapter$ViewHolder_ViewBinding<T extends LocationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LocationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the item layout with these view types, or binding fails.
    target.tvSpecificItem = Utils.findRequiredViewAsType(source, R.id.tv_specific_item, "field 'tvSpecificItem'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_specific, "field 'layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSpecificItem = null;
    target.layout = null;

    this.target = null;
  }
}

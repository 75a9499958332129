/*
 * Binds the two views of a FindFragmentPagerAdapter page holder: the constructor looks each view
 * up by id in the inflated page and casts it into the holder's field, and unbind clears those
 * fields again.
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

public class FindFragmentPagerAdapter$ViewHolder_ViewBinding<T extends FindFragmentPagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragmentPagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvFindFragmentHead = Utils.findRequiredViewAsType(source, R.id.sdv_find_fragment_head, "field 'sdvFindFragmentHead'", SimpleDraweeView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvFindFragmentHead = null;
    target.tvHeadTitle = null;

    this.target = null;
  }
}

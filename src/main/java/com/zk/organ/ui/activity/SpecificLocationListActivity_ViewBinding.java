/*
 * Connects SpecificLocationListActivity to its layout. The constructor looks up each required view
 * under source by id and stores it in the activity's field. For the clear icon, the cancel text
 * and the refresh text, it also installs a debouncing listener that calls back into the activity.
 * unbind undoes this by nulling the fields and removing the listeners; it must follow the
 * constructor and may run only once per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class SpecificLocationListActivity_ViewBinding<T extends SpecificLocationListActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; views that only fill fields are not stored
   * here.
   */
  private View view2131296749;

  private View view2131297506;

  private View view2131297664;

  @UiThread
  public SpecificLocationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.editTitleSearch = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'editTitleSearch'", EditText.class);
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvSearchTitle' and method 'onViewClicked'");
    target.tvSearchTitle = Utils.castView(view, R.id.tv_cancel, "field 'tvSearchTitle'", TextView.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'llRecycler'", LinearLayout.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, R.id.ll_no_search, "field 'llNoSearch'", LinearLayout.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    // This view gets a listener but no field, and it calls the no-argument onViewClicked overload,
    // so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of writing to fields of a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchIcon = null;
    target.editTitleSearch = null;
    target.ivSearchDel = null;
    target.tvSearchTitle = null;
    target.recyclerView = null;
    target.llRecycler = null;
    target.llNoSearch = null;
    target.llNotNet = null;

    // Removing the listeners drops the anonymous instances that hold target, so the activity is no
    // longer reachable from these views.
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    this.target = null;
  }
}

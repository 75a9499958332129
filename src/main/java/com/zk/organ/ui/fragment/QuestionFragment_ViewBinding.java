/*
 * Connects QuestionFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields, and wires four container views to onViewClicked; unbind
 * reverses all of it. The required lookups mean a layout missing any of these ids fails with an
 * exception naming the field or method, instead of leaving a null behind. The four click views are
 * kept in their own fields so that unbind can detach their listeners.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class QuestionFragment_ViewBinding<T extends QuestionFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  protected T target;

  private View view2131296991;

  private View view2131297001;

  private View view2131297013;

  private View view2131297015;

  @UiThread
  public QuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_hot, "method 'onViewClicked'");
    view2131296991 = view;
    // Each listener passes on the tapped view itself, so onViewClicked tells the four sources
    // apart by view.getId(); the debouncing base class ignores further taps until clicks are
    // re-enabled on the main thread after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new, "method 'onViewClicked'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
    view2131297013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question_search, "method 'onViewClicked'");
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.ivHot = null;
    target.ivNew = null;
    target.tvHot = null;
    target.tvNew = null;
    target.llNotNet = null;

    // Listeners are cleared before the references are dropped, so these views no longer hold
    // listeners that point back at the fragment.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131297013.setOnClickListener(null);
    view2131297013 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;

    this.target = null;
  }
}

/*
 * Links ChooseIdentityActivity's annotated fields to views in its layout and routes clicks on the
 * back, switch and cancel views to onViewClicked; unbind undoes all of it. Each lookup requires
 * the view to exist with the stated type, and the failure message uses the quoted description. The
 * three clickable views are kept in fields so unbind can detach their listeners.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ChooseIdentityActivity_ViewBinding<T extends ChooseIdentityActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next two hold the back, switch and cancel views, kept only so unbind can
   * clear their listeners.
   */
  private View view2131296659;

  private View view2131297909;

  private View view2131297908;

  @UiThread
  public ChooseIdentityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_choose_identity_back, "field 'ivChooseIdentityBack' and method 'onViewClicked'");
    target.ivChooseIdentityBack = Utils.castView(view, R.id.iv_choose_identity_back, "field 'ivChooseIdentityBack'", ImageView.class);
    view2131296659 = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtIdentity = Utils.findRequiredViewAsType(source, R.id.txt_identity, "field 'txtIdentity'", TextView.class);
    target.ivIdentityImg = Utils.findRequiredViewAsType(source, R.id.iv_identity_img, "field 'ivIdentityImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_identity_cut, "field 'txtIdentityCut' and method 'onViewClicked'");
    target.txtIdentityCut = Utils.castView(view, R.id.txt_identity_cut, "field 'txtIdentityCut'", TextView.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_identity_cancel, "field 'txtIdentityCancel' and method 'onViewClicked'");
    target.txtIdentityCancel = Utils.castView(view, R.id.txt_identity_cancel, "field 'txtIdentityCancel'", TextView.class);
    view2131297908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChooseIdentityBack = null;
    target.txtIdentity = null;
    target.ivIdentityImg = null;
    target.txtIdentityCut = null;
    target.txtIdentityCancel = null;

    // Removing the listeners stops the views from holding references to the activity through the
    // anonymous listener classes.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
    view2131297908.setOnClickListener(null);
    view2131297908 = null;

    this.target = null;
  }
}

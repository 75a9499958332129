/*
 * Connects a ScorePresentedActivity's fields to the views in its layout and sends clicks on three
 * of them to the activity's single onViewClicked handler, which must tell them apart by view id.
 * The constructor runs ButterKnife's required lookups against the source view and casts each
 * result to its field's type. It also keeps each clickable view in a private field. unbind later
 * uses those fields to detach the listeners after clearing the activity's fields. unbind works
 * once per binding; a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class ScorePresentedActivity_ViewBinding<T extends ScorePresentedActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This field and the next two keep the clickable views so unbind can remove their listeners
   * after the matching activity fields have been nulled.
   */
  private View view2131296867;

  private View view2131297696;

  private View view2131296646;

  @UiThread
  public ScorePresentedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvValidIntegral = Utils.findRequiredViewAsType(source, R.id.tv_valid_integral, "field 'tvValidIntegral'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.editIntegral = Utils.findRequiredViewAsType(source, R.id.edit_integral, "field 'editIntegral'", EditText.class);
    target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the field, stored for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.linear_choose_user, "field 'linearChooseUser' and method 'onViewClicked'");
    target.linearChooseUser = Utils.castView(view, R.id.linear_choose_user, "field 'linearChooseUser'", LinearLayout.class);
    view2131296867 = view;
    // The listener captures target, so the view holds a reference to the activity until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_presented, "field 'tvPresented' and method 'onViewClicked'");
    target.tvPresented = Utils.castView(view, R.id.tv_presented, "field 'tvPresented'", TextView.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, because the field's type is View.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing stale view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvValidIntegral = null;
    target.tvHint = null;
    target.editIntegral = null;
    target.sdvUserImg = null;
    target.tvUserName = null;
    target.linearChooseUser = null;
    target.tvPresented = null;
    target.statusBarFix = null;
    target.ivBack = null;
    target.parentLayout = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}

/*
 * Connects UserHomeActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor finds each view by id in source, casts it to the field's type and stores it on
 * the target. For the thirteen clickable views it also installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked and keeps the view in a private field. unbind reverses all of
 * this, and a second call throws; ButterKnife.bind(this) in the activity creates this object after
 * setContentView.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollableLayout;

/**
 * The type parameter lets the same binding serve any subclass of UserHomeActivity.
 */
public class UserHomeActivity_ViewBinding<T extends UserHomeActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value marks bindings that are already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach that
   * listener later.
   */
  private View view2131296646;

  private View view2131297694;

  private View view2131298042;

  private View view2131297581;

  private View view2131297583;

  private View view2131297524;

  private View view2131296644;

  private View view2131296855;

  private View view2131296880;

  private View view2131296900;

  private View view2131297309;

  private View view2131297439;

  private View view2131297239;

  /**
   * findRequiredView throws when the layout lacks the id, and its description string names the
   * field and method in that error. This must run on the UI thread.
   */
  @UiThread
  public UserHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296646 = view;
    // The debouncing listener drops a further click that arrives before the pending one has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one step, and no extra reference is kept
    // for them.
    target.titleUserImg = Utils.findRequiredViewAsType(source, R.id.title_user_img, "field 'titleUserImg'", SimpleDraweeView.class);
    target.tvTitleUserName = Utils.findRequiredViewAsType(source, R.id.tv_title_user_name, "field 'tvTitleUserName'", TextView.class);
    // title_linear_user gets a listener as well, although onViewClicked takes no action for its
    // id.
    view = Utils.findRequiredView(source, R.id.title_linear_user, "field 'titleLinearUser' and method 'onViewClicked'");
    target.titleLinearUser = Utils.castView(view, R.id.title_linear_user, "field 'titleLinearUser'", LinearLayout.class);
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onViewClicked'");
    target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_img, "field 'sdvUserImg' and method 'onViewClicked'");
    target.sdvUserImg = Utils.castView(view, R.id.user_img, "field 'sdvUserImg'", SimpleDraweeView.class);
    view2131298042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sdv_level, "field 'sdvLevel' and method 'onViewClicked'");
    target.sdvLevel = Utils.castView(view, R.id.sdv_level, "field 'sdvLevel'", SimpleDraweeView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onViewClicked'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relat_user, "field 'relatUser' and method 'onViewClicked'");
    target.relatUser = Utils.castView(view, R.id.relat_user, "field 'relatUser'", RelativeLayout.class);
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_attention, "field 'linearAttention' and method 'onViewClicked'");
    target.linearAttention = Utils.castView(view, R.id.linear_attention, "field 'linearAttention'", LinearLayout.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFansSum = Utils.findRequiredViewAsType(source, R.id.tv_fans_sum, "field 'tvFansSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_fans, "field 'linearFans' and method 'onViewClicked'");
    target.linearFans = Utils.castView(view, R.id.linear_fans, "field 'linearFans'", LinearLayout.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPraiseSum = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum, "field 'tvPraiseSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_praise, "field 'linearPraise' and method 'onViewClicked'");
    target.linearPraise = Utils.castView(view, R.id.linear_praise, "field 'linearPraise'", LinearLayout.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    view2131297583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    view2131297694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the scroll layout are bound as fields only, with no click handling.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollableLayout.class);
  }

  /**
   * Subclasses overriding this must call super, or the fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer refers to views after unbinding.
    target.ivBack = null;
    target.titleUserImg = null;
    target.tvTitleUserName = null;
    target.titleLinearUser = null;
    target.tvDraft = null;
    target.sdvUserImg = null;
    target.tvUserName = null;
    target.sdvLevel = null;
    target.ivAttention = null;
    target.ivArrowRight = null;
    target.relatUser = null;
    target.tvAttentionNum = null;
    target.linearAttention = null;
    target.tvFansSum = null;
    target.linearFans = null;
    target.tvPraiseSum = null;
    target.linearPraise = null;
    target.tvDynamic = null;
    target.tvCollect = null;
    target.tvPraise = null;
    target.viewPager = null;
    target.scrollView = null;

    // Each listener is detached before the saved view is dropped, so the view no longer points
    // back at the activity through its listener.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131298042.setOnClickListener(null);
    view2131298042 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131297694.setOnClickListener(null);
    view2131297694 = null;

    // Marks this binding as cleared, which makes any later unbind call throw.
    this.target = null;
  }
}

/*
 * Wires OnLineDetailActivity's view fields to views found by id in an inflated layout, and routes
 * taps on seven views to the activity's onViewClicked. The constructor does every lookup and
 * listener attachment in one pass. A missing required view throws partway through, leaving only
 * the earlier fields set. unbind reverses the work: it nulls the twenty-one view fields, detaches
 * the seven listeners and clears target, after which a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollableLayout;

public class OnLineDetailActivity_ViewBinding<T extends OnLineDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; the guard in unbind relies on this.
   */
  protected T target;

  /**
   * One reference per listening view, kept so unbind can clear each listener. The course,
   * directory and collection views behind three of them have no field on the activity.
   */
  private View framePlayClick;
  private View framePayClick;
  private View ivReturnClick;
  private View ivShareClick;
  private View llCourseClick;
  private View llDirectoryClick;
  private View llCollectionClick;

  @UiThread
  public OnLineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or, for typed lookups, if the
    // view is not of the given class; the quoted description appears in that error.
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", RelativeLayout.class);
    target.tvCourseText = Utils.findRequiredViewAsType(source, R.id.tv_course_text, "field 'tvCourseText'", TextView.class);
    // tvCourseLine, tvCourseDirLine and statusBarFix are bound as plain View, so no cast is
    // checked for them.
    target.tvCourseLine = Utils.findRequiredView(source, R.id.tv_course_line, "field 'tvCourseLine'");
    target.tvCourseDirText = Utils.findRequiredViewAsType(source, R.id.tv_course_dir_text, "field 'tvCourseDirText'", TextView.class);
    target.tvCourseDirLine = Utils.findRequiredView(source, R.id.tv_course_dir_line, "field 'tvCourseDirLine'");
    target.sdvImgCourse = Utils.findRequiredViewAsType(source, R.id.sdv_img_course, "field 'sdvImgCourse'", SimpleDraweeView.class);
    target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'superPlayerView'", SuperPlayerView.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvFreePlay = Utils.findRequiredViewAsType(source, R.id.tv_free_play, "field 'tvFreePlay'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped, saved for unbind,
    // then cast into the field, so both references point at the same object.
    view = Utils.findRequiredView(source, R.id.frame_play, "field 'framePlay' and method 'onViewClicked'");
    target.framePlay = Utils.castView(view, R.id.frame_play, "field 'framePlay'", FrameLayout.class);
    framePlayClick = view;
    // Every listener here forwards the tapped view itself, so onViewClicked learns which of the
    // seven was pressed, while the debouncing base filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_pay, "field 'framePay' and method 'onViewClicked'");
    target.framePay = Utils.castView(view, R.id.frame_pay, "field 'framePay'", FrameLayout.class);
    framePayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleCourseName = Utils.findRequiredViewAsType(source, R.id.tv_title_course_name, "field 'tvTitleCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scroll_able, "field 'scrollableLayout'", MyScrollableLayout.class);
    // ll_course, ll_directory and ll_collection are required only as click targets; no activity
    // field receives them, and their description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_course, "method 'onViewClicked'");
    llCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_directory, "method 'onViewClicked'");
    llDirectoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    llCollectionClick = view;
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
    // A null target means unbind already ran, so it throws here rather than calling methods on the
    // nulled click references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the activity holds no layout references, so any of its code that reads
    // these fields later gets null.
    target.llVideo = null;
    target.tvCourseText = null;
    target.tvCourseLine = null;
    target.tvCourseDirText = null;
    target.tvCourseDirLine = null;
    target.sdvImgCourse = null;
    target.superPlayerView = null;
    target.linearTitle = null;
    target.llBottomLayout = null;
    target.ivCollection = null;
    target.tvFreePlay = null;
    target.tvPay = null;
    target.framePlay = null;
    target.framePay = null;
    target.viewPager = null;
    target.statusBarFix = null;
    target.ivReturn = null;
    target.tvTitleCourseName = null;
    target.ivShare = null;
    target.relativeTitle = null;
    target.scrollableLayout = null;

    // Each of the seven listeners is detached before its reference is dropped, so the views stop
    // holding listeners that capture the activity.
    framePlayClick.setOnClickListener(null);
    framePlayClick = null;
    framePayClick.setOnClickListener(null);
    framePayClick = null;
    ivReturnClick.setOnClickListener(null);
    ivReturnClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    llCourseClick.setOnClickListener(null);
    llCourseClick = null;
    llDirectoryClick.setOnClickListener(null);
    llDirectoryClick = null;
    llCollectionClick.setOnClickListener(null);
    llCollectionClick = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}

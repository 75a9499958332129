/*
 * Binds AssessBaseGradeActivity's view fields to the views in the given layout and clears them
 * again. The constructor fills each @BindView field of the activity through a typed lookup by id,
 * and unbind sets all of them back to null. No click listeners are installed, so apart from the
 * target no view references are kept here.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.glomadrian.velocimeterlibrary.VelocimeterView;
import com.zk.organ.R;

public class AssessBaseGradeActivity_ViewBinding<T extends AssessBaseGradeActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public AssessBaseGradeActivity_ViewBinding(T target, View source) {
    // Called on the UI thread with the activity and the view tree that holds its layout.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // activity's layout must contain every id below.
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    target.tvStudyMonth = Utils.findRequiredViewAsType(source, R.id.tv_study_month, "field 'tvStudyMonth'", TextView.class);
    target.tvStudyTerm = Utils.findRequiredViewAsType(source, R.id.tv_study_term, "field 'tvStudyTerm'", TextView.class);
    target.tvStudyYear = Utils.findRequiredViewAsType(source, R.id.tv_study_year, "field 'tvStudyYear'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.llTypeSubject = Utils.findRequiredViewAsType(source, R.id.ll_type_subject, "field 'llTypeSubject'", LinearLayout.class);
    target.velocimeter = Utils.findRequiredViewAsType(source, R.id.velocimeter, "field 'velocimeter'", VelocimeterView.class);
    // Ids and field names differ here: page_view fills viewPager, and further down recycler_line
    // fills recyclerView and ll_layout fills layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'viewPager'", ViewPager.class);
    target.tvScoreMath = Utils.findRequiredViewAsType(source, R.id.tv_score_math, "field 'tvScoreMath'", TextView.class);
    target.tvScoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_score_info, "field 'tvScoreInfo'", TextView.class);
    target.tvScheme = Utils.findRequiredViewAsType(source, R.id.tv_scheme, "field 'tvScheme'", TextView.class);
    target.tvScoreAverage = Utils.findRequiredViewAsType(source, R.id.tv_score_average, "field 'tvScoreAverage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_line, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'proBar'", ProgressBar.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    target.frameLeftBack = Utils.findRequiredViewAsType(source, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.tvClickAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_click_analyze, "field 'tvClickAnalyze'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this every view field of the activity is null, so any later access to one of them
    // throws a NullPointerException.
    target.titleInfo = null;
    target.tvStudyMonth = null;
    target.tvStudyTerm = null;
    target.tvStudyYear = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.llSubject = null;
    target.llTypeSubject = null;
    target.velocimeter = null;
    target.viewPager = null;
    target.tvScoreMath = null;
    target.tvScoreInfo = null;
    target.tvScheme = null;
    target.tvScoreAverage = null;
    target.recyclerView = null;
    target.webView = null;
    target.proBar = null;
    target.llScore = null;
    target.layout = null;
    target.scrollView = null;
    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.tvRelease = null;
    target.tvClickAnalyze = null;

    // Marks the bindings as cleared for the check at the top of this method.
    this.target = null;
  }
}

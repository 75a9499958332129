/*
 * Wires an AudioPlayActivity to its layout. The constructor finds each required view in the source
 * view by resource id, casts it to the field's widget type and stores it on the target. For the
 * five clickable controls it also installs a click listener that forwards to target.onViewClicked,
 * and keeps each of those views in its own field so unbind can detach the listener later. unbind
 * must run once, after the constructor, and clears every reference this object and the target hold
 * to the views.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class AudioPlayActivity_ViewBinding<T extends AudioPlayActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so null marks bindings that are already
   * cleared.
   */
  protected T target;

  /**
   * Holds the view that got a listener, so unbind can still remove that listener after the
   * target's matching field is nulled.
   */
  private View frameLeftBackListenerView;

  private View ivNextListenerView;

  private View playUpListenerView;

  private View playListenerView;

  private View playNextListenerView;

  @UiThread
  public AudioPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every lookup. The string passed with each id is only text for the
    // exception that findRequiredView or castView throws when the id is missing from source or the
    // view has another type.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // The description names the method because this view also gets a click handler. All five
    // handlers call the same onViewClicked, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    frameLeftBackListenerView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleInfo, "field 'titleInfo'");
    target.titleInfo = Utils.castView(view, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_all_layout, "field 'titleAllLayout'");
    target.titleAllLayout = Utils.castView(view, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sdv_img, "field 'sdvImg'");
    target.sdvImg = Utils.castView(view, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = Utils.castView(view, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_time, "field 'playTime'");
    target.playTime = Utils.castView(view, R.id.play_time, "field 'playTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_time, "field 'audioTime'");
    target.audioTime = Utils.castView(view, R.id.audio_time, "field 'audioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = Utils.castView(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.play_up, "field 'playUp' and method 'onViewClicked'");
    target.playUp = Utils.castView(view, R.id.play_up, "field 'playUp'", ImageView.class);
    playUpListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onViewClicked'");
    target.playNext = Utils.castView(view, R.id.play_next, "field 'playNext'", ImageView.class);
    playNextListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shade, "field 'shade'");
    target.shade = Utils.castView(view, R.id.shade, "field 'shade'", FrameLayout.class);
    // No cast here, so the field keeps the plain View type and any view class under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the listener fields, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.ivNext = null;
    target.titleAllLayout = null;
    target.sdvImg = null;
    target.tvCourseName = null;
    target.playTime = null;
    target.audioTime = null;
    target.seekBar = null;
    target.playUp = null;
    target.play = null;
    target.playNext = null;
    target.shade = null;
    target.viewLine = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    frameLeftBackListenerView.setOnClickListener(null);
    frameLeftBackListenerView = null;
    ivNextListenerView.setOnClickListener(null);
    ivNextListenerView = null;
    playUpListenerView.setOnClickListener(null);
    playUpListenerView = null;
    playListenerView.setOnClickListener(null);
    playListenerView = null;
    playNextListenerView.setOnClickListener(null);
    playNextListenerView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

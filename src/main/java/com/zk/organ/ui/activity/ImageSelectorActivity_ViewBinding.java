/*
 * Connects ImageSelectorActivity's annotated fields to views in a given view tree and routes
 * clicks on five of them to onViewClicked. The constructor looks each view up by id, failing when
 * it is absent or of the wrong type, and keeps its own reference to each clickable view. unbind
 * clears the activity's fields and those listeners, and may be called only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ImageSelectorActivity_ViewBinding<T extends ImageSelectorActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still remove listeners after it has nulled
   * those fields.
   */
  private View ivBackView;

  private View tvSureView;

  private View maskingView;

  private View relatChooseFolderView;

  private View tvPreviewView;

  @UiThread
  public ImageSelectorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // view is assigned inside the call so the same lookup serves the listener below; the
    // description string appears in the error when the id is missing.
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view sends to the same onViewClicked, which switches on the view id; the
    // debouncing listener drops clicks that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSure = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'"), R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageRecycler, folderRecycler and tvFolder take no clicks, so a typed lookup without a saved
    // reference is enough.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'imageRecycler'", RecyclerView.class);
    // masking is declared as a plain View in the activity, so no cast is needed.
    target.masking = view = Utils.findRequiredView(source, R.id.masking, "field 'masking' and method 'onViewClicked'");
    maskingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.folderRecycler = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'folderRecycler'", RecyclerView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    target.relatChooseFolder = Utils.castView(view = Utils.findRequiredView(source, R.id.relat_choose_folder, "field 'relatChooseFolder' and method 'onViewClicked'"), R.id.relat_choose_folder, "field 'relatChooseFolder'", RelativeLayout.class);
    relatChooseFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPreview = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'"), R.id.tv_preview, "field 'tvPreview'", TextView.class);
    tvPreviewView = view;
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
    // A second call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSure = null;
    target.imageRecycler = null;
    target.masking = null;
    target.folderRecycler = null;
    target.tvFolder = null;
    target.relatChooseFolder = null;
    target.tvPreview = null;

    // Listeners are removed through the saved references, since the target's fields were nulled
    // just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    maskingView.setOnClickListener(null);
    maskingView = null;
    relatChooseFolderView.setOnClickListener(null);
    relatChooseFolderView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;

    this.target = null;
  }
}

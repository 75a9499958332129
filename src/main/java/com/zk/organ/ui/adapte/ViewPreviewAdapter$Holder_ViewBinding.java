/*
 * Binds the preview holder's photo, video-icon and video-layout fields from one page view, failing
 * on any missing required id; unbind clears them and the holder, so a second unbind throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

import uk.co.senab.photoview.PhotoView;

public class ViewPreviewAdapter$Holder_ViewBinding<T extends ViewPreviewAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPreviewAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    // The imageView field is filled from the video icon id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'imageView'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;
    target.imageView = null;
    target.layout = null;

    this.target = null;
  }
}

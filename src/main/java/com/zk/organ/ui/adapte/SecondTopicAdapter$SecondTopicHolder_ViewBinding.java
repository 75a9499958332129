/*
 * Binds SecondTopicAdapter.SecondTopicHolder through ButterKnife. The constructor finds the
 * divider view, the two text views and the clickable row layout in source and stores them on the
 * holder, and unbind nulls them.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class SecondTopicAdapter$SecondTopicHolder_ViewBinding<T extends SecondTopicAdapter.SecondTopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SecondTopicAdapter$SecondTopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // viewLine is taken as a plain View, so only its presence is checked, not its type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicInfo = Utils.findRequiredViewAsType(source, R.id.tv_topic_info, "field 'tvTopicInfo'", TextView.class);
    target.linearSecondTopic = Utils.findRequiredViewAsType(source, R.id.linear_second_topic, "field 'linearSecondTopic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvTopicName = null;
    target.tvTopicInfo = null;
    target.linearSecondTopic = null;
  }
}

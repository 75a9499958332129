package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

/**
 * Binds the row's divider, three labels and action button by id. Unbind clears them all.
 */
public class TaskAdapter$TaskHolder_ViewBinding<T extends TaskAdapter.TaskHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskAdapter$TaskHolder_ViewBinding(T target, View source) {
    this.target = target;

    // viewLine is a plain View, so only the presence of the id is checked, not its type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // These lookups throw if the id is missing or the view is not a TextView.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDescription'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLine = null;
    target.tvTaskName = null;
    target.tvTaskScore = null;
    target.tvTaskDescription = null;
    target.tvFinish = null;

    this.target = null;
  }
}

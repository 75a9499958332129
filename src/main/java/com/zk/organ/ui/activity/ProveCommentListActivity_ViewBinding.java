/*
 * Wires the views of the comment list screen into a ProveCommentListActivity: the constructor
 * looks each view up by id under source, casts it and stores it in a target field, and hooks click
 * listeners on three views that all forward to target.onViewClicked. unbind reverses this by
 * nulling those fields and detaching the listeners, and can succeed only once per binding.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class ProveCommentListActivity_ViewBinding<T extends ProveCommentListActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as cleared.
     */
    protected T target;

    /**
     * Views that carry a click listener are kept here so unbind can detach it even when the
     * activity has no field for the view, as with the one stored in view2131296593.
     */
    private View view2131297755;
    private View view2131296762;
    private View view2131296593;

    @UiThread
    public ProveCommentListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        // Lookup and cast are split because this view both fills tvSort and gets a listener; a
        // missing view or one of the wrong type throws here, and the message string names the
        // field and method affected.
        view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
        view2131297755 = view;
        // The debouncing listener ignores a click that arrives before it has re-enabled itself
        // after the previous one; onViewClicked receives the clicked view and must tell the three
        // clickable views apart from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
        target.linearNoComment = Utils.findRequiredViewAsType(source, R.id.linear_no_comment, "field 'linearNoComment'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.relatHasContent = Utils.findRequiredViewAsType(source, R.id.relat_has_content, "field 'relatHasContent'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.edit_comment_info, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send_comment, "field 'imageView' and method 'onViewClicked'");
        target.imageView = Utils.castView(view, R.id.iv_send_comment, "field 'imageView'", ImageView.class);
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        // The back frame has no field in the activity, so it is found only to attach the listener.
        view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
        view2131296593 = view;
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
        // A second unbind call fails here, because the last step below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.parentLayout = null;
        target.tvSort = null;
        target.tvAllComment = null;
        target.linearNoComment = null;
        target.recycler = null;
        target.relatHasContent = null;
        target.llTop = null;
        target.etComment = null;
        target.imageView = null;
        target.titleInfo = null;

        // Removing the listeners drops their references to the activity before the views
        // themselves are released.
        view2131297755.setOnClickListener(null);
        view2131297755 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;

        this.target = null;
    }
}

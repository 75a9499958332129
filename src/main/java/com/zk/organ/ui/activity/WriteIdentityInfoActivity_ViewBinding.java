/*
 * Binds WriteIdentityInfoActivity's widgets from an inflated view tree into seven activity fields
 * and sends clicks on four of them to onViewClicked. Any missing id or wrong type throws in the
 * constructor. unbind clears the fields and listeners and drops target, and throws if called a
 * second time.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

/**
 * Accepts subclasses of WriteIdentityInfoActivity; target is set until unbind runs.
 */
public class WriteIdentityInfoActivity_ViewBinding<T extends WriteIdentityInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Saved only so unbind can remove the listener each of these views received.
     */
    private View frameLeftBackView;
    private View editRealNameView;
    private View editIdNumberView;
    private View tvWriteNextView;

    /**
     * Must run on the UI thread after the layout is inflated into source; target is final so the
     * listeners can capture it.
     */
    @UiThread
    public WriteIdentityInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Bound without a listener; the back click is attached to frameLeftBack.
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
        target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        frameLeftBackView = view;
        // The listener captures target until unbind removes it; the debouncing base class ignores
        // a click that arrives while another is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
        // Both identity text inputs also act as click targets for onViewClicked.
        view = Utils.findRequiredView(source, R.id.edit_real_name, "field 'editRealName' and method 'onViewClicked'");
        target.editRealName = Utils.castView(view, R.id.edit_real_name, "field 'editRealName'", EditText.class);
        editRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_id_number, "field 'editIdNumber' and method 'onViewClicked'");
        target.editIdNumber = Utils.castView(view, R.id.edit_id_number, "field 'editIdNumber'", EditText.class);
        editIdNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_write_next, "field 'tvWriteNext' and method 'onViewClicked'");
        target.tvWriteNext = Utils.castView(view, R.id.tv_write_next, "field 'tvWriteNext'", TextView.class);
        tvWriteNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclass overrides must call this. target is cleared last so a repeat call throws at the
     * guard.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeftBack = null;
        target.frameLeftBack = null;
        target.titleInfo = null;
        target.titleAllLayout = null;
        target.editRealName = null;
        target.editIdNumber = null;
        target.tvWriteNext = null;
        // Removing the listener releases the object that holds the activity, then the View is
        // dropped.
        frameLeftBackView.setOnClickListener(null);
        frameLeftBackView = null;
        editRealNameView.setOnClickListener(null);
        editRealNameView = null;
        editIdNumberView.setOnClickListener(null);
        editIdNumberView = null;
        tvWriteNextView.setOnClickListener(null);
        tvWriteNextView = null;


        this.target = null;
    }
}

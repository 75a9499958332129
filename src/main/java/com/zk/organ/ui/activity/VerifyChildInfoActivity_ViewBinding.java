/*
 * Binds the widgets of VerifyChildInfoActivity from an inflated view tree into nine activity
 * fields and routes clicks on six of them to the activity's onViewClicked. The constructor fails
 * at once on a missing id or wrong widget type. The clickable views are remembered in private
 * fields so unbind can remove their listeners; unbind then drops target, so it may be called only
 * once.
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
 * The type parameter allows subclasses of VerifyChildInfoActivity; target is non-null between
 * construction and unbind.
 */
public class VerifyChildInfoActivity_ViewBinding<T extends VerifyChildInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Only views that received a listener are stored, since unbind needs them to clear it.
     */
    private View frameLeftBackView;
    private View editChildCodeView;
    private View editGuardianPhoneView;
    private View editVerifyCodeView;
    private View tvSendCodeView;
    private View tvVerifyView;

    /**
     * Run on the UI thread after inflation; each required lookup throws with its description
     * string if the id is missing, and target is final so the listeners can capture it.
     */
    @UiThread
    public VerifyChildInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ivLeftBack is bound typed but without a listener; clicks are handled on frameLeftBack
        // instead.
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
        target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        frameLeftBackView = view;
        // The listener holds target until unbind clears it; the debouncing base class ignores a
        // click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Title widgets are only looked up and assigned; they get no listener and no saved View.
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
        // The three text inputs are also click targets, each passing itself to onViewClicked so
        // the handler can tell them apart.
        view = Utils.findRequiredView(source, R.id.edit_child_code, "field 'editChildCode' and method 'onViewClicked'");
        target.editChildCode = Utils.castView(view, R.id.edit_child_code, "field 'editChildCode'", EditText.class);
        editChildCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_guardian_phone, "field 'editGuardianPhone' and method 'onViewClicked'");
        target.editGuardianPhone = Utils.castView(view, R.id.edit_guardian_phone, "field 'editGuardianPhone'", EditText.class);
        editGuardianPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_verify_code, "field 'editVerifyCode' and method 'onViewClicked'");
        target.editVerifyCode = Utils.castView(view, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
        editVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
        target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
        tvVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Subclass overrides must call this. Fields are cleared first, listeners next, and target last
     * so the null check rejects a second call.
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
        target.editChildCode = null;
        target.editGuardianPhone = null;
        target.editVerifyCode = null;
        target.tvSendCode = null;
        target.tvVerify = null;
        // Clearing the listener releases the anonymous object holding the activity before the View
        // reference is dropped.
        frameLeftBackView.setOnClickListener(null);
        frameLeftBackView = null;
        editChildCodeView.setOnClickListener(null);
        editChildCodeView = null;
        editGuardianPhoneView.setOnClickListener(null);
        editGuardianPhoneView = null;
        editVerifyCodeView.setOnClickListener(null);
        editVerifyCodeView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        tvVerifyView.setOnClickListener(null);
        tvVerifyView = null;


        this.target = null;
    }
}

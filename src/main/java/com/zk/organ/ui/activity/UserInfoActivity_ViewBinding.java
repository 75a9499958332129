/*
 * Finds the widgets UserInfoActivity needs in an inflated view tree, stores each in a field of the
 * activity, and sends clicks on ten of them to the activity's single onViewClicked method. The
 * constructor does every lookup in a fixed sequence and stops with an exception at the first id
 * that is missing or holds the wrong widget type. The private View fields keep only the views that
 * got a listener, so unbind can detach exactly those. unbind may run once: it clears the
 * activity's fields, removes the listeners and drops target, and a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

/**
 * The type parameter lets a subclass of UserInfoActivity be bound as well; target is non-null from
 * construction until unbind finishes.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Raw references to the clickable views, kept only so unbind can remove their listeners; views
     * without a listener are not stored here.
     */
    private View ivBackView;
    private View tvNextView;
    private View ivCameraView;
    private View editUserNameView;
    private View txtSexView;
    private View txtAgeView;
    private View editPhoneView;
    private View txtHasChildView;
    private View txtChooseCityView;
    private View addChildView;

    /**
     * Must run on the UI thread after the layout is inflated into source. All fourteen lookups are
     * required, so a layout lacking any of these ids fails here with a message built from the
     * description string rather than later with a null field. target is final so the anonymous
     * listeners below can capture it.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable widgets take two steps: an untyped lookup, then a checked cast into the field,
        // so the same View can both receive the listener and be saved for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The listener captures target, so this view keeps the activity reachable until unbind
        // clears it; the debouncing base class ignores a click that arrives while an earlier
        // debounced click is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only widgets use the one-step typed lookup and get no listener, so no raw View
        // is kept for them.
        target.txtUserInfo = Utils.findRequiredViewAsType(source, R.id.txt_user_info, "field 'txtUserInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        // The cast checks that the layout really holds this widget type; a mismatch throws
        // IllegalStateException naming the field.
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", SimpleDraweeView.class);
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Although this is an EditText, it is also wired to onViewClicked; the handler receives
        // the clicked view so one method can serve every listed view.
        view = Utils.findRequiredView(source, R.id.txt_write_name, "field 'editUserName' and method 'onViewClicked'");
        target.editUserName = Utils.castView(view, R.id.txt_write_name, "field 'editUserName'", EditText.class);
        editUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sex, "field 'txtSex' and method 'onViewClicked'");
        target.txtSex = Utils.castView(view, R.id.txt_sex, "field 'txtSex'", TextView.class);
        txtSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_age, "field 'txtAge' and method 'onViewClicked'");
        target.txtAge = Utils.castView(view, R.id.txt_age, "field 'txtAge'", TextView.class);
        txtAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_write_phoneNumber, "field 'editPhone' and method 'onViewClicked'");
        target.editPhone = Utils.castView(view, R.id.txt_write_phoneNumber, "field 'editPhone'", EditText.class);
        editPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // editInvitationCode is the one text field in this layout bound without a click listener.
        target.editInvitationCode = Utils.findRequiredViewAsType(source, R.id.txt_invitation_code, "field 'editInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_has_child, "field 'txtHasChild' and method 'onViewClicked'");
        target.txtHasChild = Utils.castView(view, R.id.txt_has_child, "field 'txtHasChild'", TextView.class);
        txtHasChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_choose_city, "field 'txtChooseCity' and method 'onViewClicked'");
        target.txtChooseCity = Utils.castView(view, R.id.txt_choose_city, "field 'txtChooseCity'", TextView.class);
        txtChooseCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.showChild = Utils.findRequiredViewAsType(source, R.id.relat_show_child, "field 'showChild'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.linear_add_child, "field 'addChild' and method 'onViewClicked'");
        target.addChild = Utils.castView(view, R.id.linear_add_child, "field 'addChild'", LinearLayout.class);
        addChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.recycleChild = Utils.findRequiredViewAsType(source, R.id.recycler_child_list, "field 'recycleChild'", RecyclerView.class);
    }

    /**
     * A subclass overriding unbind must call this version so the activity's fields and listeners
     * are released. Widget fields are cleared first, then listeners, and target is dropped last
     * because the null check on it is what rejects a repeat call.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since this.target becomes null only as the final step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.txtUserInfo = null;
        target.tvNext = null;
        target.ivCamera = null;
        target.editUserName = null;
        target.txtSex = null;
        target.txtAge = null;
        target.editPhone = null;
        target.editInvitationCode = null;
        target.txtHasChild = null;
        target.txtChooseCity = null;
        target.showChild = null;
        target.addChild = null;
        target.recycleChild = null;
        // Removing the listener releases the anonymous instance that holds the activity; the View
        // reference is then dropped as well.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        editUserNameView.setOnClickListener(null);
        editUserNameView = null;
        txtSexView.setOnClickListener(null);
        txtSexView = null;
        txtAgeView.setOnClickListener(null);
        txtAgeView = null;
        editPhoneView.setOnClickListener(null);
        editPhoneView = null;
        txtHasChildView.setOnClickListener(null);
        txtHasChildView = null;
        txtChooseCityView.setOnClickListener(null);
        txtChooseCityView = null;
        addChildView.setOnClickListener(null);
        addChildView = null;


        // Cleared last, so any later unbind call reaches the guard above.
        this.target = null;
    }
}

/*
 * Finds the widgets UserInfoNextActivity uses in an inflated view tree, assigns them to the
 * activity's fields, and routes clicks on seven of them to the activity's onViewClicked. Lookups
 * run in order inside the constructor, and any missing id or wrong widget type throws at that
 * point. The private View fields hold the clickable views so unbind can later detach their
 * listeners, clear all eleven activity fields and drop target; calling unbind again throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

/**
 * target stays set from the constructor until unbind completes; the type parameter also accepts
 * subclasses of UserInfoNextActivity.
 */
public class UserInfoNextActivity_ViewBinding<T extends UserInfoNextActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only for unbind, which needs each view that received a listener in order to remove it.
     */
    private View userInfoBackView;
    private View tvFinishView;
    private View editOrganizationView;
    private View txtIsHopeView;
    private View editStudyContentView;
    private View editHopeStudyContentView;
    private View relatHopeStudyContentView;

    /**
     * Call on the UI thread once the layout exists under source; each required lookup throws with
     * the field named in its description string if the id is absent. target is final because every
     * anonymous listener captures it.
     */
    @UiThread
    public UserInfoNextActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up untyped first and then cast, so the raw View is at hand
        // for the listener and for the saved field.
        view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onViewClicked'");
        target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", FrameLayout.class);
        userInfoBackView = view;
        // This listener holds target, keeping the activity reachable until unbind removes it; the
        // debouncing base class ignores a click that arrives while a previous one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Both text inputs for organization and study content are also click targets and pass the
        // clicked view to onViewClicked.
        view = Utils.findRequiredView(source, R.id.edit_organization, "field 'editOrganization' and method 'onViewClicked'");
        target.editOrganization = Utils.castView(view, R.id.edit_organization, "field 'editOrganization'", EditText.class);
        editOrganizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_is_hope, "field 'txtIsHope' and method 'onViewClicked'");
        target.txtIsHope = Utils.castView(view, R.id.txt_is_hope, "field 'txtIsHope'", TextView.class);
        txtIsHopeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_study_content, "field 'editStudyContent' and method 'onViewClicked'");
        target.editStudyContent = Utils.castView(view, R.id.edit_study_content, "field 'editStudyContent'", EditText.class);
        editStudyContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Typed one-step lookups with no listener, so no raw View is saved for these two.
        target.txtStudyContentSum = Utils.findRequiredViewAsType(source, R.id.txt_study_content_sum, "field 'txtStudyContentSum'", TextView.class);
        // relatStudyContent is bound without a listener, while relatHopeStudyContent further down
        // receives one.
        target.relatStudyContent = Utils.findRequiredViewAsType(source, R.id.relat_study_content, "field 'relatStudyContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_hope_study_content, "field 'editHopeStudyContent' and method 'onViewClicked'");
        target.editHopeStudyContent = Utils.castView(view, R.id.edit_hope_study_content, "field 'editHopeStudyContent'", EditText.class);
        editHopeStudyContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtHopeStudyContentSum = Utils.findRequiredViewAsType(source, R.id.txt_hope_study_content_sum, "field 'txtHopeStudyContentSum'", TextView.class);
        target.txtUserInfoNext = Utils.findRequiredViewAsType(source, R.id.txt_user_info_next, "field 'txtUserInfoNext'", TextView.class);
        // Bound last, after the plain lookups above; its listener is removed last in unbind.
        view = Utils.findRequiredView(source, R.id.relat_hope_study_content, "field 'relatHopeStudyContent' and method 'onViewClicked'");
        target.relatHopeStudyContent = Utils.castView(view, R.id.relat_hope_study_content, "field 'relatHopeStudyContent'", RelativeLayout.class);
        relatHopeStudyContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Overrides in subclasses must call this. Activity fields are cleared before listeners are
     * removed, and target is dropped at the very end so the null check keeps rejecting repeat
     * calls.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of touching the cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userInfoBack = null;
        target.tvFinish = null;
        target.editOrganization = null;
        target.txtIsHope = null;
        target.editStudyContent = null;
        target.txtStudyContentSum = null;
        target.relatStudyContent = null;
        target.editHopeStudyContent = null;
        target.txtHopeStudyContentSum = null;
        target.txtUserInfoNext = null;
        target.relatHopeStudyContent = null;
        // Detaching the listener frees the anonymous object that captured the activity, then the
        // View reference is released.
        userInfoBackView.setOnClickListener(null);
        userInfoBackView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        editOrganizationView.setOnClickListener(null);
        editOrganizationView = null;
        txtIsHopeView.setOnClickListener(null);
        txtIsHopeView = null;
        editStudyContentView.setOnClickListener(null);
        editStudyContentView = null;
        editHopeStudyContentView.setOnClickListener(null);
        editHopeStudyContentView = null;
        relatHopeStudyContentView.setOnClickListener(null);
        relatHopeStudyContentView = null;


        this.target = null;
    }
}

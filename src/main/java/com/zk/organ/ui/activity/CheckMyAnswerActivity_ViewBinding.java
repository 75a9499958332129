/*
 * Connects a CheckMyAnswerActivity to the views of its layout. The constructor looks up every
 * required view by ID, checks its type, and assigns it to the matching field on the target. Six of
 * those views also get debounced click listeners that forward to the target's onViewClicked. Those
 * six views are kept in fields here so that unbind can later remove the listeners, null every
 * target field, and drop the target itself.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.view.util.RichText;

public class CheckMyAnswerActivity_ViewBinding<T extends CheckMyAnswerActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the six clickable views separately from the target's fields, so their listeners can
     * still be removed in unbind after the target's fields have been nulled.
     */
    private View frameLeftBackView;
    private View ivNextView;
    private View tvAnswerTitleView;
    private View linearUserView;
    private View tvToLikeView;
    private View tvWriteCommentView;

    /**
     * Must run on the UI thread. Each lookup throws if the ID is missing from source, and each
     * cast throws if the view has the wrong type. The description string passed with each lookup
     * names the field in that error.
     */
    @UiThread
    public CheckMyAnswerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        // For clickable views the view is first looked up untyped so it can be stored for unbind,
        // then cast for the field. The description names both the field and the click method.
        View view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
        target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        frameLeftBackView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        // The same local view variable is reused for every clickable view. The matching field is
        // assigned before the variable is overwritten, so each listener stays attached to its own
        // view.
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_answer_title, "field 'tvAnswerTitle' and method 'onViewClicked'");
        target.tvAnswerTitle = Utils.castView(view, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
        tvAnswerTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_user, "field 'linearUser' and method 'onViewClicked'");
        target.linearUser = Utils.castView(view, R.id.linear_user, "field 'linearUser'", LinearLayout.class);
        linearUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are bound in one step, and have no separate reference kept
        // here.
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", RichText.class);
        target.tvEditTime = Utils.findRequiredViewAsType(source, R.id.tv_edit_time, "field 'tvEditTime'", TextView.class);
        target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
        target.linearNoComment = Utils.findRequiredViewAsType(source, R.id.linear_no_comment, "field 'linearNoComment'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.relatHasContent = Utils.findRequiredViewAsType(source, R.id.relat_has_content, "field 'relatHasContent'", RelativeLayout.class);
        target.scrollviewCourse = Utils.findRequiredViewAsType(source, R.id.scrollview_course, "field 'scrollviewCourse'", MyScrollView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_to_like, "field 'tvToLike' and method 'onViewClicked'");
        target.tvToLike = Utils.castView(view, R.id.tv_to_like, "field 'tvToLike'", TextView.class);
        tvToLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onViewClicked'");
        target.tvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        tvWriteCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
        target.linearContentDeleted = Utils.findRequiredViewAsType(source, R.id.linear_content_deleted, "field 'linearContentDeleted'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the target reference is cleared at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every view field on the activity is nulled, so the activity no longer holds references
        // to its views after unbinding.
        target.parentLayout = null;
        target.ivLeftBack = null;
        target.frameLeftBack = null;
        target.titleInfo = null;
        target.ivNext = null;
        target.titleAllLayout = null;
        target.tvAnswerTitle = null;
        target.sdvHeadImg = null;
        target.tvUserName = null;
        target.linearUser = null;
        target.richEditor = null;
        target.tvEditTime = null;
        target.tvAllComment = null;
        target.linearNoComment = null;
        target.recycler = null;
        target.relatHasContent = null;
        target.scrollviewCourse = null;
        target.swipeRefresh = null;
        target.tvToLike = null;
        target.tvWriteComment = null;
        target.linearContent = null;
        target.linearContentDeleted = null;

        // Each stored view's listener is cleared before the reference is dropped, so no view still
        // holds a listener that points back to the target.
        frameLeftBackView.setOnClickListener(null);
        frameLeftBackView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        tvAnswerTitleView.setOnClickListener(null);
        tvAnswerTitleView = null;
        linearUserView.setOnClickListener(null);
        linearUserView = null;
        tvToLikeView.setOnClickListener(null);
        tvToLikeView = null;
        tvWriteCommentView.setOnClickListener(null);
        tvWriteCommentView = null;

        // Clearing the target last is what makes any later call fail the null check above.
        this.target = null;
    }
}

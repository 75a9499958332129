/*
 * Connects DraftQuestionFragment's annotated fields and its offline refresh button to views in the
 * inflated layout, and clears those links again. The constructor finds each required view by id
 * and casts it to the field's type, failing with the quoted field name if a view is missing or of
 * the wrong type. It then routes clicks on the refresh button to onViewClicked through a
 * debouncing listener. unbind nulls the fields, removes the button's listener and can succeed only
 * once.
 */
package com.zk.organ.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class DraftQuestionFragment_ViewBinding<T extends DraftQuestionFragment> implements Unbinder {
    /**
     * Held until unbind, which sets it to null to mark the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewNoNetRefresh;

    @UiThread
    public DraftQuestionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.answerNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'answerNumber'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.llNotNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'llNotNet'", LinearLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.linearNoContent = Utils.findRequiredViewAsType(source, R.id.linear_no_content, "field 'linearNoContent'", LinearLayout.class);
        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_question, "field 'llTitle'", LinearLayout.class);
        // The message names the target method, so a missing button reports which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "method 'onViewClicked'");
        viewNoNetRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Clicks reach onViewClicked, which checks the id again before it retries the
                // load.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.answerNumber = null;
        target.recycler = null;
        target.llNotNet = null;
        target.swipeRefresh = null;
        target.ivNoContent = null;
        target.tvNoContent = null;
        target.linearNoContent = null;
        target.linearContent = null;
        target.llTitle = null;

        // Removing the listener drops its reference to the fragment before the button reference is
        // cleared.
        viewNoNetRefresh.setOnClickListener(null);
        viewNoNetRefresh = null;

        this.target = null;
    }
}

/*
 * Wires AnswerDetailsActivity's fields to its layout views and sends clicks on the back frame,
 * next icon, answer title, answer, like and write-comment views to the activity's onViewClicked,
 * which tells them apart by view id. The constructor looks up each view by id, failing when it is
 * absent or of the wrong type, and wraps each click in a DebouncingOnClickListener that ignores
 * quick repeats. unbind reverses all of this and throws IllegalStateException if called twice.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.ui.view.ViewPagerSlide;

public class AnswerDetailsActivity_ViewBinding<T extends AnswerDetailsActivity> implements Unbinder {
    /**
     * Activity receiving the views; it becomes null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * The six clickable views, kept so unbind can remove their listeners.
     */
    private View view2131296593;
    private View view2131296709;
    private View view2131297485;
    private View view2131297804;
    private View view2131297807;
    private View view2131297844;

    @UiThread
    public AnswerDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views without click handlers are only looked up and cast into their fields.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        // Each clickable view is fetched once, cast into its field, stored for unbind and given a
        // listener that calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
        target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        view2131296593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_answer_title, "field 'tvAnswerTitle' and method 'onViewClicked'");
        target.tvAnswerTitle = Utils.castView(view, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
        view2131297485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_answer, "field 'tvToAnswer' and method 'onViewClicked'");
        target.tvToAnswer = Utils.castView(view, R.id.tv_to_answer, "field 'tvToAnswer'", TextView.class);
        view2131297804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_like, "field 'tvToLike' and method 'onViewClicked'");
        target.tvToLike = Utils.castView(view, R.id.tv_to_like, "field 'tvToLike'", TextView.class);
        view2131297807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onViewClicked'");
        target.tvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        view2131297844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A view of a type other than ViewPagerSlide under this id makes the lookup fail here.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the layout's views.
        target.parentLayout = null;
        target.ivLeftBack = null;
        target.frameLeftBack = null;
        target.titleInfo = null;
        target.ivNext = null;
        target.titleAllLayout = null;
        target.tvAnswerTitle = null;
        target.tvToAnswer = null;
        target.tvToLike = null;
        target.tvWriteComment = null;
        target.viewpager = null;

        // Each stored view loses its listener, so later clicks no longer reach the activity.
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
        view2131297485.setOnClickListener(null);
        view2131297485 = null;
        view2131297804.setOnClickListener(null);
        view2131297804 = null;
        view2131297807.setOnClickListener(null);
        view2131297807 = null;
        view2131297844.setOnClickListener(null);
        view2131297844 = null;

        // Cleared last, so a later unbind call throws.
        this.target = null;
    }
}

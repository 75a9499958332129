/*
 * Connects AnswerAddEditActivity's annotated fields to its layout views and routes clicks on the
 * send button, picture button and back frame to onViewClicked. The constructor looks up each
 * required view, casts it to the field type, and wraps its click in a DebouncingOnClickListener so
 * a quick repeat tap is ignored. unbind clears the fields and listeners; a second call throws
 * IllegalStateException.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.organ.R;
import com.zk.organ.view.util.RichEditor;

public class AnswerAddEditActivity_ViewBinding<T extends AnswerAddEditActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Views that received click listeners, kept so unbind can detach them.
     */
    private View view2131297658;
    private View view2131296723;
    private View view2131296593;

    @UiThread
    public AnswerAddEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        // The send button is both a field and a click source, so it is found once, then cast into
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131297658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRich = Utils.findRequiredViewAsType(source, R.id.et_rich, "field 'etRich'", RichEditor.class);
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back frame has a click handler but no field, so only the view is stored.
        view = Utils.findRequiredView(source, R.id.frame_left_back, "method 'onViewClicked'");
        view2131296593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleInfo = null;
        target.tvNext = null;
        target.etRich = null;
        target.ivPic = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        view2131297658.setOnClickListener(null);
        view2131297658 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;

        this.target = null;
    }
}

/*
 * Connects an AnswerListHolder to the views of its item layout. The constructor looks up six views
 * by id in the source view and stores each one in the matching holder field, and unbind clears
 * those fields again. A bind may be followed by at most one unbind, because a second call finds
 * target null and throws.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class QuestionSearchListAdapter$AnswerListHolder_ViewBinding<T extends QuestionSearchListAdapter.AnswerListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public QuestionSearchListAdapter$AnswerListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view found has another type.
        // The quoted field name goes into that error message.
        target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
        target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQuestionTitle = null;
        target.tvAnswerContent = null;
        target.tvPraise = null;
        target.tvComment = null;
        target.tvTime = null;
        target.layout = null;

        this.target = null;
    }
}

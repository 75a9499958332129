/*
 * Shows a loading dialog whose image spins endlessly while it is on screen. The constructor builds
 * the rotation animator once, show starts it and onStop cancels it, so each new display starts the
 * spin again from zero.
 */
package com.zk.organ.trunk.util;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zk.organ.trunk.R;

public class BaseProgressDialog extends Dialog {
    private ObjectAnimator animator;

    public BaseProgressDialog(@NonNull Context context) {
        this(context, R.style.customdialog);
    }

    BaseProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_progress_dialog);
        // Touching outside the dialog does not close it, but it stays cancelable in other ways
        // because setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        // One turn runs from 0 to 359 degrees in 1500 ms at a constant speed, then restarts at 0
        // without end.
        animator = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_loading), "rotation", 0f, 359f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animator.cancel();
    }
}

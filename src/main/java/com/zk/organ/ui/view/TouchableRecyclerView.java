/*
 * Hides the soft keyboard at the start of each touch gesture, then lets RecyclerView handle the
 * event as usual. It finds the hosting Activity by unwrapping the context and hands the focused
 * view to the keyboard helper.
 */
package com.zk.organ.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zk.organ.trunk.util.StringUtil;

/**
 * 可触摸收起键盘的RecyclerView：列表上方常有搜索框，手指一按下列表就收起软键盘并清除输入框焦点，
 * 列表本身照常滚动和点击。
 */
public class TouchableRecyclerView extends RecyclerView {

    public TouchableRecyclerView(Context context) {
        super(context);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers it, so scrolls and flings do not call the helper on every
        // move.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput() {
        Activity activity = findActivity(getContext());
        View focus = activity != null ? activity.getCurrentFocus() : null;
        // Nothing happens when nothing has focus or when the list itself holds focus.
        if (focus == null || focus == this) {
            return;
        }
        StringUtil.hideKeyBoard(getContext(), focus);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts until an Activity is found; an application context ends the
        // loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

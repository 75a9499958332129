/*
 * Draws the fixed index in equal-height cells and maps the touch Y position back to a cell index.
 * onDraw and dispatchTouchEvent share the choose field: a touch sets it and tints the background,
 * the listener fires only when the index changes, and lifting or cancelling clears it.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条：↑、A-Z、#。按住或滑动时回调当前字母，列表据此跳到对应分组。
 */
public class SideBar extends View {

    /**
     * The cell index from a touch indexes this array directly, so its order is the on-screen order
     * and the listener receives these exact strings.
     */
    public static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#00cccc");
    private static final int COLOR_TOUCH_BG = Color.parseColor("#1a000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the letter under the finger, or -1 when not touched.
     */
    private int choose = -1;
    /**
     * Upper bound on text size, 12sp in pixels; short views shrink letters to fit their cells.
     */
    private float maxTextSize;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Example: 560px of padded height over 28 letters gives 20px cells, so the text size is
        // the smaller of 12sp and 16px.
        float cellHeight = (float) height / LETTERS.length;
        paint.setTextSize(Math.min(maxTextSize, cellHeight * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres each glyph in its cell: half of the leftover space goes above the text box, then
        // subtracting the negative ascent reaches the baseline.
        float baselineOffset = (cellHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? COLOR_SELECTED : COLOR_NORMAL);
            float y = getPaddingTop() + cellHeight * i + baselineOffset;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: height 560, top padding 0, y 250 gives 250/560*28 = 12.5, so index 12, "L". A
        // zero-height view yields -1, which the clamp turns into 0.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Drags above or below the bar stay on the first or last letter.
        if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        if (index < 0) {
            index = 0;
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            // DOWN, MOVE and every other action keep the highlight; the listener fires once per
            // new cell, not once per move event.
            default:
                setBackgroundColor(COLOR_TOUCH_BG);
                if (index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every action claims the whole gesture, so MOVE and UP keep arriving
        // here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param s the touched letter: "↑", "A" to "Z" or "#"
         */
        void onTouchingLetterChanged(String s);
    }
}

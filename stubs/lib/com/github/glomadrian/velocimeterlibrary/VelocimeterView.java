package com.github.glomadrian.velocimeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Velocimeter gauge library (not served by any registry): a plain view that
 * keeps the value (0..100) and the two stage texts it is given and draws them: a half-circle
 * gauge filled up to the value, the number in the middle and the stage texts below it.
 * No animation.
 */
public class VelocimeterView extends View {

    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    private float value;
    private String stage;
    private String stageTitle;

    public VelocimeterView(Context context) {
        this(context, null);
    }

    public VelocimeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelocimeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(0xFFE5E5E5);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(10 * density);
        valuePaint.setColor(0xFFFF9F08);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * animate is accepted; the stand-in shows the value at once.
     */
    public void setValue(float value, boolean animate) {
        this.value = Math.max(0f, Math.min(MAX, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setStage(String stage, String stageTitle) {
        this.stage = stage;
        this.stageTitle = stageTitle;
        invalidate();
    }

    public String getStage() {
        return stage;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    /** the value as drawn: whole numbers without decimals, e.g. 100 or 99.9 */
    public String getValueText() {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float stroke = trackPaint.getStrokeWidth();
        float radius = Math.max(1f, Math.min(w / 2f, h * 0.6f) - stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + stroke + radius;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arc, 180f, 180f, false, trackPaint);
        canvas.drawArc(arc, 180f, 180f * value / MAX, false, valuePaint);

        textPaint.setTextSize(radius * 0.45f);
        canvas.drawText(getValueText(), cx, cy - radius * 0.1f, textPaint);
        textPaint.setTextSize(radius * 0.18f);
        float line = textPaint.getTextSize() * 1.4f;
        if (stageTitle != null) {
            canvas.drawText(stageTitle, cx, cy + line, textPaint);
        }
        if (stage != null) {
            canvas.drawText(stage, cx, cy + 2 * line, textPaint);
        }
    }
}

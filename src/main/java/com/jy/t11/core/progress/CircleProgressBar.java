/*
 * Draws a ring progress view from curProgress and maxProgress. The setters keep these in range and
 * request a redraw, and onDraw derives a centred square ring, the arc sweep and the percent text.
 * Set the maximum before the progress, because setCurProgress clamps against whatever maximum is
 * current.
 */
package com.jy.t11.core.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey track with a coloured arc for curProgress out of maxProgress, and the
 * percentage in the middle.
 */
public class CircleProgressBar extends View {

    public int maxProgress = 100;
    public int curProgress;
    public float ringWidth;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 4 dp ring stroke and 12 dp text, scaled by screen density.
        ringWidth = 4 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Sets the progress, clamped to 0..maxProgress, and redraws.
     */
    public void setCurProgress(int progress) {
        // With max 100, 150 becomes 100 and -5 becomes 0; postInvalidate allows calling this off
        // the main thread.
        curProgress = Math.max(0, Math.min(progress, maxProgress));
        postInvalidate();
    }

    public int getCurProgress() {
        return curProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // A non-positive max falls back to 100, which keeps the divisions in onDraw away from
        // zero.
        this.maxProgress = maxProgress <= 0 ? 100 : maxProgress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = ringWidth / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is inset by half the stroke so the ring stays inside the view: width 200,
        // height 100 and ring 8 give size 100 and oval (54, 4, 146, 96).
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at 12 o'clock and sweeps clockwise: 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * curProgress / maxProgress, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        // Integer division rounds down, so 1 of 3 shows 33%; the baseline puts the text's vertical
        // centre at the view's centre.
        canvas.drawText(curProgress * 100 / maxProgress + "%", getWidth() / 2f, baseline, textPaint);
    }
}

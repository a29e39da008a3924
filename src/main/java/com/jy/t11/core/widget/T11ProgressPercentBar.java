/*
 * Draws a pill-shaped track inside the padding and, over it, a pill filled from the left for the
 * current percentage.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条，进度为 0-100 的百分比。
 */
public class T11ProgressPercentBar extends View {

    public int percentage;
    public int bgColor = Color.parseColor("#F0EFEF");
    public int progressColor = Color.parseColor("#CC2225");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public T11ProgressPercentBar(Context context) {
        super(context);
    }

    public T11ProgressPercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T11ProgressPercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public int getPercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as the corner radius gives fully round ends.
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        paint.setColor(bgColor);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 0 percent draws only the track.
        if (percentage > 0) {
            paint.setColor(progressColor);
            // The fill is at least as long as it is high, so a small value still shows a full
            // round dot: width 200 and height 8 at 2 percent gives 4 px, drawn as 8.
            rect.set(left, top, left + Math.max(width * percentage / 100f, height), top + height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}

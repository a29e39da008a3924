package com.jy.t11.my.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rounded outline with a light arc that runs once around it when {@link #startScanning()} is
 * called (the renew tip on the member card).
 */
public class ScanningRoundView extends View {
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    /** Share of the outline already run through, 0..1. */
    public float progress = 0f;
    public ValueAnimator animator;

    public ScanningRoundView(Context context) {
        this(context, null);
    }

    public ScanningRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanningRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(stroke);
        borderPaint.setColor(Color.parseColor("#66F5B693"));
        scanPaint.setStyle(Paint.Style.STROKE);
        scanPaint.setStrokeWidth(stroke * 2);
        scanPaint.setColor(Color.WHITE);
    }

    /**
     * Runs the light once around the outline.
     */
    public void startScanning() {
        stopScanning();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Stops the light where it is.
     */
    public void stopScanning() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScanning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth();
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        if (progress > 0f && progress < 1f) {
            // 扫光：沿外框走过的一段
            float sweep = 60f;
            Path outline = new Path();
            outline.addRoundRect(rect, radius, radius, Path.Direction.CW);
            PathMeasure measure = new PathMeasure(outline, true);
            float length = measure.getLength();
            float start = length * progress;
            float end = start + length * sweep / 360f;
            Path light = new Path();
            measure.getSegment(start, end, light, true);
            if (end > length) {
                measure.getSegment(0f, end - length, light, true);
            }
            canvas.drawPath(light, scanPaint);
        }
    }
}

// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.internal.ProgressDrawable (library not served here).
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/** A ring of twelve spokes that turns while started, drawn in the paint colour. */
public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected int mRotateStep = 0;
    protected final ValueAnimator mValueAnimator;

    public ProgressDrawable() {
        mValueAnimator = ValueAnimator.ofInt(0, 12);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mRotateStep = (Integer) animation.getAnimatedValue() % 12;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width();
        float h = bounds.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        float size = Math.min(w, h);
        float spokeWidth = size / 11f;
        canvas.save();
        canvas.translate(bounds.left + w / 2f, bounds.top + h / 2f);
        canvas.rotate(30f * mRotateStep);
        int baseAlpha = mPaint.getAlpha();
        for (int i = 0; i < 12; i++) {
            mPaint.setAlpha(baseAlpha * (i + 4) / 16);
            canvas.drawRect(-spokeWidth / 2f, -size / 2f, spokeWidth / 2f, -size / 4f, mPaint);
            canvas.rotate(30f);
        }
        mPaint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override
    public void start() {
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator.isRunning();
    }
}

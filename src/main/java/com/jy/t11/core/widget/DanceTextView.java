/*
 * Counts a TextView up from 0 to number over duration milliseconds along a decelerating curve,
 * rewriting the text with two decimals on every frame, and calls the EndListener when the animator
 * ends. setNumber and setDuration must come before start(), since start() copies their values into
 * a new animator.
 */
package com.jy.t11.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.core.widget.listener.RiseNumber;

import java.util.Locale;

/**
 * 数字滚动 TextView：从 0 滚动到目标数字（两位小数），结束时回调。
 */
public class DanceTextView extends AppCompatTextView implements RiseNumber {

    /**
     * Called once the number reaches its target.
     */
    public interface EndListener {
        void onEndFinish();
    }

    /**
     * The target of the count-up; 12.5, for example, makes the text run from "0.00" to "12.50".
     */
    public float number;
    /**
     * In milliseconds.
     */
    public long duration = 1000;
    public EndListener endListener;
    /**
     * Kept so that a restart or a detach can cancel the running animation.
     */
    public ValueAnimator animator;

    public DanceTextView(Context context) {
        super(context);
    }

    public DanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEnd(EndListener listener) {
        this.endListener = listener;
    }

    /**
     * Runs the count-up. The listener may be set right after start, it is read at the end.
     */
    public void start() {
        if (animator != null) {
            // ValueAnimator.cancel() also delivers onAnimationEnd, so a restart fires the end
            // listener once for the run that was cut short.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        // Locale.CHINA fixes '.' as the decimal separator whatever the device locale is.
        animator.addUpdateListener(animation -> setText(String.format(Locale.CHINA, "%.2f", (float) animation.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Update listeners are removed so no further frame rewrites the text; the end listener
            // stays, so the cancel() below still calls endListener once.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}

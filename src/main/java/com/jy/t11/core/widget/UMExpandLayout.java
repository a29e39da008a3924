/*
 * Records its own measured height once after construction and exposes static helpers so an
 * animator listener can resize the view frame by frame. The three-argument constructor, which the
 * other constructors chain to, runs initExpandView, which posts the measurement.
 * ExpandHeightUpdateListener reads each animated value and writes it as the layout height through
 * applyHeight.
 */
package com.jy.t11.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jy.t11.core.util.LogUtils;

/**
 * 展开布局
 */
public class UMExpandLayout extends RelativeLayout {

    public UMExpandLayout(Context context) {
        this(context, null);
    }

    public UMExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView();
    }


    /**
     * Stays zero until the posted measurement runs or setContentHeight stores a value.
     */
    public int contentHeight;
    public View expandView;

    public static int getContentHeight(UMExpandLayout layout) {
        return layout.contentHeight;
    }

    public static int setContentHeight(UMExpandLayout layout, int contentHeight) {
        layout.contentHeight = contentHeight;
        return contentHeight;
    }

    public static View getExpandView(UMExpandLayout layout) {
        return layout.expandView;
    }

    public static void setViewHeight(UMExpandLayout layout, View view, int height) {
        layout.applyHeight(view, height);
    }

    public void setAnimationDuration(long duration) {
    }

    public final void initExpandView() {
        expandView = this;
        measureContentHeight();
    }

    public void measureContentHeight() {
        // Posted rather than read directly, because the measured height is still zero while the
        // constructor runs.
        expandView.post(new Runnable() {
            @Override
            public void run() {
                // Only a non-positive value is replaced, so a height already stored through
                // setContentHeight wins over the measurement.
                if (contentHeight <= 0) {
                    contentHeight = expandView.getMeasuredHeight();
                    LogUtils.logVerboseStub("viewHeight:" + contentHeight);
                }
            }
        });
    }

    /**
     * Assumes the view already has layout params. The new height takes effect on the next layout
     * pass.
     */
    public final void applyHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }

    /**
     * expandLayout must be assigned before the animator starts, and the animator must produce
     * Float values. Each value is truncated to int, so 120.7 becomes a 120px height.
     */
    public static class ExpandHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public UMExpandLayout expandLayout;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = ((Float) animation.getAnimatedValue()).floatValue();
            UMExpandLayout layout = this.expandLayout;
            UMExpandLayout.setViewHeight(layout, UMExpandLayout.getExpandView(layout), (int) value);
        }
    }
}

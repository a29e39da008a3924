package com.jy.t11.core.widget;

import android.animation.ValueAnimator;

public class UMExpandLayout$2 implements ValueAnimator.AnimatorUpdateListener {
    public UMExpandLayout expandLayout;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float or the cast throws. It is truncated to whole pixels,
        // e.g. 120.9 becomes 120.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        UMExpandLayout layout = this.expandLayout;
        UMExpandLayout.setViewHeight(layout, UMExpandLayout.getExpandView(layout), (int) value);
    }
}

/*
 * An interpolator of the form 2^(-10t)·sin((t − p/4)·2π/p) + 0.9. Its swings die out toward 0.9.
 * At t=0 the sine is −1, so it starts at −0.1.
 */
package com.jy.t11.home.widget;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    public float mPeriod;

    public SpringScaleInterpolator(float period) {
        mPeriod = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - mPeriod / 4) * 2 * Math.PI / mPeriod) + 0.9);
    }
}

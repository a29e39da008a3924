/*
 * Wraps Android's sine-based CycleInterpolator and scales its output down in steps as the
 * animation progresses, so the wobble dies away.
 */
package com.jy.t11.my.util;

import android.view.animation.CycleInterpolator;

public class SpringInterpolator extends CycleInterpolator {

    public SpringInterpolator(float cycles) {
        super(cycles);
    }

    @Override
    public float getInterpolation(float input) {
        // The sine value is scaled by 0.5 before the halfway point, 0.2 until three quarters, and
        // 0.1 after that.
        if (input < .5) {
            return (float) (.5 * super.getInterpolation(input));
        } else if (input < .75) {
            return (float) (.2 * super.getInterpolation(input));
        } else {
            return (float) (.1 * super.getInterpolation(input));
        }
    }
}

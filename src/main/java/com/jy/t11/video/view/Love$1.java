package com.jy.t11.video.view;

import android.animation.TimeInterpolator;

/**
 * Returns the input unchanged, so animation progress is linear in time.
 */
public final class Love$1 implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}

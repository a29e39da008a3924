/*
 * Extends AppCompatSeekBar only to change touch handling; the three constructors pass straight
 * through.
 */
package com.jy.t11.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the video controllers (0–100, the percent of the video played). While the user drags
 * it, the parents are asked not to take the touch, so a swiping list does not steal the drag.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // DOWN and MOVE set the disallow flag, while UP, CANCEL and any other action clear it, so
        // the parent can intercept again once the drag ends. A disabled bar or one without a
        // parent leaves the flag alone. The event always goes on to normal seek handling.
        if (isEnabled() && getParent() != null) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action == android.view.MotionEvent.ACTION_DOWN
                    || action == android.view.MotionEvent.ACTION_MOVE);
        }
        return super.onTouchEvent(event);
    }
}

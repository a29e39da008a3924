/*
 * Lays out a RecyclerView like LinearLayoutManager but replaces the smooth scroller used by
 * smoothScrollToPosition. Each call builds a new LinearSmoothScroller whose speed depends only on
 * the screen density and MILLISECONDS_PER_INCH, then starts it toward the requested position.
 */
package com.jy.t11.home.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition glides slowly to the target, so a short list of
 * reviews drifts past like a marquee instead of jumping.
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {

    /** Milliseconds spent per inch of scrolling (the default scroller uses 25). */
    public static final float MILLISECONDS_PER_INCH = 2000f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
    }

    public ScollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built for each call; startSmoothScroll stops any scroll still
        // running, so the newest target wins.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The time per pixel is milliseconds per inch divided by pixels per inch. At 480
                // dpi that is 2000 / 480 ≈ 4.17 ms per pixel, so a 1000 px scroll takes about 4.2
                // s.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

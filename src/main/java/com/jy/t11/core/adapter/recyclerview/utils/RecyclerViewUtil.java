/*
 * The scroll method it holds is chosen by layout manager type. Linear managers, GridLayoutManager
 * included since it is a subclass, get an offset scroll; other managers get the plain RecyclerView
 * scroll.
 */
package com.jy.t11.core.adapter.recyclerview.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView helpers.
 */
public class RecyclerViewUtil {

    /**
     * Jumps (without animation) so that the item at position sits at the top of the list; for
     * other layout managers it only makes the item visible.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        // A null list or a negative position returns silently.
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Offset 0 puts the item's start edge at the list's start, after padding, even when the
        // item was already on screen.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}

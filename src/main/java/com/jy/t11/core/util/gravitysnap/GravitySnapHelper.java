/*
 * Extends LinearSnapHelper so that, for start-side gravities, RecyclerView flings settle with an
 * item's leading edge on the padded start edge. findSnapView picks the item: the first visible one
 * when at least half of it shows, otherwise the next. calculateDistanceToFinalSnap returns the
 * scroll needed to align that item. Other gravities fall back to the base class's centre
 * behaviour, and so does item choice for non-linear layout managers.
 */
package com.jy.t11.core.util.gravitysnap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按边对齐的 SnapHelper：Gravity.TOP/START 时把最靠近顶部（左边）的条目对齐到顶部（左边），
 * 其余 gravity 按居中对齐。
 */
public class GravitySnapHelper extends LinearSnapHelper {
    /**
     * Compared only against TOP, START and LEFT; any other value, END and BOTTOM included, gives
     * centre snapping.
     */
    public final int gravity;
    /** 为 false 时滑到最后一个条目后不再对齐 */
    public boolean snapLastItem;
    /**
     * Each helper is bound to one layout manager, so vertical() and horizontal() rebuild it when
     * the RecyclerView's layout manager changes.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setSnapLastItem(boolean snapLastItem) {
        this.snapLastItem = snapLastItem;
    }

    private boolean isStartGravity() {
        return gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!isStartGravity()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = horizontal(layoutManager);
            // This is the distance from the target's decorated start to the start padding edge,
            // and a negative value scrolls back; a start at -80 with 16px padding gives -96.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = vertical(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The first-visible lookups below need a LinearLayoutManager, so other managers get the
        // base class's centre choice even with start gravity.
        if (!isStartGravity() || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = lm.canScrollHorizontally() ? horizontal(lm) : vertical(lm);
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // True when the last adapter item is fully on screen, meaning the list is at its end; with
        // snapLastItem false, returning null leaves the list where it stopped.
        boolean lastCompletelyVisible = lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1;
        if (lastCompletelyVisible && !snapLastItem) {
            return null;
        }
        View child = lm.findViewByPosition(first);
        if (child == null) {
            return null;
        }
        // 第一个条目露出一半以上就对齐它，否则对齐下一个
        if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            // Example with 0 start padding: a 200px item whose end sits at 120 passes (120 ≥ 100)
            // and is aligned by scrolling back 80px; with its end at 60, the next item is chosen
            // instead.
            return child;
        }
        // Reached only when snapLastItem is true, since the false case returned earlier; at the
        // end of the list, the first item is kept even when less than half of it shows.
        if (lastCompletelyVisible) {
            return child;
        }
        // Returns null when the next item is not laid out, which means no snap.
        return lm.findViewByPosition(first + 1);
    }

    /** 当前应对齐的条目 */
    public View findSnapTargetView(RecyclerView.LayoutManager layoutManager) {
        return findSnapView(layoutManager);
    }

    private OrientationHelper vertical(RecyclerView.LayoutManager lm) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != lm) {
            verticalHelper = OrientationHelper.createVerticalHelper(lm);
        }
        return verticalHelper;
    }

    private OrientationHelper horizontal(RecyclerView.LayoutManager lm) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != lm) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(lm);
        }
        return horizontalHelper;
    }
}

/*
 * Customises the AppBarLayout behaviour inside a CoordinatorLayout: it reports every fling as
 * consumed, leaves touches on the app bar uncaptured, and snaps the bar fully open or shut when a
 * nested scroll stops in an intermediate state. The snap direction comes from lastState and
 * currentState. Both start as INTERMEDIATE, are public, and are only read in this class, so
 * whatever sets them decides the result. The remaining overrides pass straight through to the base
 * behaviour.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarBehavior extends AppBarLayout.Behavior {
    /**
     * The state before the latest change; when scrolling stops, the bar is moved to the opposite
     * end from it.
     */
    public State lastState = State.INTERMEDIATE;
    public State currentState = State.INTERMEDIATE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 消费 fling 事件
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {
        // Returning true reports the pre-fling as already consumed, before the scrolling child or
        // the base behaviour can act on it.
        return true;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    // 不拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Returning false keeps the base behaviour from capturing touch streams that start on the
        // app bar, leaving them to its children.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, appBarLayout, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * 停在中间态时，根据上一个状态展开或收起
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                   int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Example: lastState EXPANDED gives setExpanded(false), which collapses the bar, while
        // COLLAPSED or INTERMEDIATE gives setExpanded(true). The super call runs first, so the
        // base stop handling completes before the snap begins.
        if (currentState == State.INTERMEDIATE){
            child.setExpanded(lastState != State.EXPANDED);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }
}

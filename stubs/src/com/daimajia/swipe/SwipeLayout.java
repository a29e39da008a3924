// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, daimajia; not served): a FrameLayout whose last child (the
// surface) slides left by dragging or open()/close(), uncovering the child before it (the bottom view) on the right.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-reveal row. Children: the bottom (action) view first, the surface (content) view last.
 * Only the right drag edge is supported: the surface moves left by the bottom view's width.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /** Swipe progress callbacks. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /** Called after each layout pass. */
    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> onLayoutListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /** Where the surface rests when idle. */
    private boolean opened;
    /** Current horizontal offset of the surface (0 = closed, -dragDistance = open). */
    private int surfaceOffset;
    /** Stable state the last movement started from; a movement reports start/end once. */
    private Status stableStatus = Status.Close;
    private boolean moving;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reach only FrameLayout: the AndroidSwipeLayout library's own attributes, such as drag
     * edge and show mode, are not read here.
     */
    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) {
            swipeListeners.add(listener);
        }
    }

    public void addOnLayoutListener(OnLayout listener) {
        if (listener != null) {
            onLayoutListeners.add(listener);
        }
    }

    public void removeAllSwipeListener() {
        swipeListeners.clear();
    }

    public void removeOnLayoutListener(OnLayout listener) {
        onLayoutListeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        int distance = getDragDistance();
        if (distance == 0) {
            return opened ? Status.Open : Status.Close;
        }
        if (surfaceOffset == 0) {
            return Status.Close;
        }
        if (surfaceOffset == -distance) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean smooth) {
        if (getOpenStatus() == Status.Open) {
            close(smooth);
        } else if (getOpenStatus() == Status.Close) {
            open(smooth);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void moveTo(boolean open, boolean smooth) {
        opened = open;
        View surface = getSurfaceView();
        int target = open ? -getDragDistance() : 0;
        if (surface == null || getDragDistance() == 0) {
            // Not laid out yet: the next layout pass puts the surface where it belongs.
            stableStatus = open ? Status.Open : Status.Close;
            return;
        }
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + target, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            int dx = target - surfaceOffset;
            if (dx != 0) {
                surface.offsetLeftAndRight(dx);
                onSurfaceMoved(surface.getLeft(), surface.getTop());
            }
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int r = getWidth() - getPaddingRight();
            // The bottom view stays fixed at the right edge while the surface slides over it, as
            // in the library's LayDown show mode; the library's PullOut mode, which moves the
            // bottom view along with the surface, does not exist here.
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                surfaceOffset = opened ? -getDragDistance() : 0;
                if (!moving) {
                    stableStatus = opened ? Status.Open : Status.Close;
                }
            }
            surfaceOffset = Math.max(-getDragDistance(), Math.min(0, surfaceOffset));
            surface.offsetLeftAndRight(surfaceOffset);
        }
        for (OnLayout listener : new ArrayList<>(onLayoutListeners)) {
            listener.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Tracks the surface position and reports start / update / open / close to the listeners. */
    private void onSurfaceMoved(int left, int top) {
        surfaceOffset = left - getPaddingLeft();
        Status status = getOpenStatus();
        if (!moving && status != stableStatus) {
            moving = true;
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (stableStatus == Status.Close) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
        }
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, left - getPaddingLeft(), top - getPaddingTop());
        }
        if (moving && status != Status.Middle) {
            moving = false;
            stableStatus = status;
            opened = status == Status.Open;
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (status == Status.Open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == getSurfaceView() && getDragDistance() > 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - getDragDistance();
            return Math.max(min, Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(left, top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            float minVelocity = dragHelper.getMinVelocity();
            boolean open;
            if (xvel < -minVelocity) {
                open = true;
            } else if (xvel > minVelocity) {
                open = false;
            } else {
                open = surfaceOffset < -getDragDistance() / 2;
            }
            moveTo(open, true);
        }
    }
}

/*
 * A NestedScrollView that reports a three-value scroll state (0 idle, 1 finger drag, 2 moving
 * after release) and passes the release velocity and direction to a listener. dispatchTouchEvent
 * and onTouchEvent keep the touched flag and the last finger Y. onScrollChanged picks state 1 or 2
 * from touched. After release, a main-looper handler polls every 80 ms until the scroll position
 * stops changing and then reports state 0. Flings are dropped unless canFling is set.
 */
package com.jy.t11.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jy.t11.core.util.LogUtils;

public class OrderStateNestedScrollView extends NestedScrollView {

    public interface OnScrollListener {
        /**
         * 当滚动状态改变时
         * @param scrollState   0 静止，1 手指拖动滚动，2 松手后的惯性滚动
         */
        void onScrollStateChanged(OrderStateNestedScrollView view, int scrollState);

        /**
         * 当滚动时
         * @param touched   手指是否按在视图上
         */
        void onScrolled(OrderStateNestedScrollView view, boolean touched, int l, int t, int oldl, int oldt);
    }

    /**
     * Receives the vertical velocity in pixels per second, capped at 8000 either way, and whether
     * the last move went upward, meaning the finger's Y decreased.
     */
    public interface OnTouchUpEvent {
        void onTouchUp(float velocityY, boolean up);
    }

    // 为 false 时屏蔽惯性滚动
    public boolean canFling = false;

    public OnTouchUpEvent touchUpEvent;

    /**
     * Raw screen Y of the last down or move event, compared with the next move to set scrollingUp.
     */
    public int lastTouchY = 0;

    public OnScrollListener scrollListener;
    public boolean scrollingUp, touched;

    /**
     * Obtained when first needed in a gesture and recycled on up or cancel, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;

    public int scrollState = 0;

    // 每 80ms 检查一次滚动位置，不再变化且未触摸时回到静止状态
    public final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Integer.MIN_VALUE marks "no previous sample", so the first check after release schedules
        // another check instead of declaring idle.
        public int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int y = getScrollY();
                logScroll("handleMessage, lastY = " + lastScrollY + ", y = " + y);
                // Idle needs two equal samples 80 ms apart with no finger down. Example: release,
                // then y reads 300 and 340, so polling continues; y reads 340 again, so the state
                // becomes 0.
                if (touched || lastScrollY != y) {
                    lastScrollY = y;
                    scheduleScrollCheck();
                } else {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(0);
                }
                return true;
            }
            return false;
        }
    });

    public OrderStateNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public OrderStateNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStateNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setScrollState(int state) {
        // Notifies only on a real change, so repeated onScrollChanged calls in one state give a
        // single callback.
        if (scrollState != state) {
            logScroll(String.format("---- onScrollStateChanged, state: %d --> %d", scrollState, state));
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public final void handleDown(MotionEvent event) {
        logScroll("handleEvent, down action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
    }

    public final void handleTouch(MotionEvent event) {
        logScroll("handleEvent, up  action = " + event.getAction());
        // Switches on getAction rather than the masked action, so a second finger's pointer events
        // match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                handleDown(event);
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                // Only move events feed the tracker, so the release velocity comes from the moves
                // since the last down.
                velocityTracker.addMovement(event);
                scrollingUp = (lastTouchY > (int) event.getRawY());
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                //1000 provides pixels per second
                velocityTracker.computeCurrentVelocity(1000, 8000);
                if (touchUpEvent != null) {
                    // Uses the first pointer's velocity. If the tracker was only obtained at
                    // release, it holds no movement.
                    touchUpEvent.onTouchUp(velocityTracker.getYVelocity(event.getPointerId(0)), scrollingUp);
                }
                // Nulling after recycle makes the shared cancel cleanup below skip a second
                // recycle.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // falls through to the ACTION_CANCEL cleanup
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touched = false;
                // Starts the idle poll so that a release without further scrolling still ends in
                // state 0.
                scheduleScrollCheck();
                break;
        }
    }

    @Override
    public void fling(int velocityY) {
        // Fling requests bring no momentum unless canFling is true, and it starts false.
        if (canFling) {
            super.fling(velocityY);
        }
    }

    public final void logScroll(String msg) {
        LogUtils.logVerboseStub(msg);
    }


    /**
     * Return a Listener to the user when a touch event has occurred
     *
     * @return Returns a Listener to the user when a touch event has occurred. This would be null if one is not set
     */
    public OnTouchUpEvent getOnTouchUpEvent() {
        return touchUpEvent;
    }

    public final void scheduleScrollCheck() {
        // Removing the pending message first restarts the 80 ms countdown, so at most one check is
        // queued.
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 80);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        logScroll(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d", touched, oldl, l, oldt, t));
        // While touched, the state is 1. Any scroll with no finger down, such as momentum or a
        // programmatic scroll, moves to 2 and restarts the idle check.
        if (touched) {
            setScrollState(1);
        } else {
            setScrollState(2);
            scheduleScrollCheck();
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(this, touched, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A child may take the down event, so the finger state is tracked here for every gesture.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handleDown(event);
            lastTouchY = (int) event.getRawY();
        }
        boolean handled = super.dispatchTouchEvent(event);
        // Checked after super, so the gesture ends touched and starts the idle check even when a
        // child handled it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = false;
            scheduleScrollCheck();
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before super so the tracker and scrollingUp see each event that reaches this view.
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    public void setCanFlingFlag(boolean flag) {
        canFling = flag;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnTouchUpEvent(OnTouchUpEvent touchUpEvent) {
        this.touchUpEvent = touchUpEvent;
    }
}

/*
 * A CoordinatorLayout that reports a scroll state to its listener: 0 idle, 1 scrolling under the
 * finger, 2 scrolling without a touch. Touch events set or clear the touched flag, and
 * onScrollChanged picks state 1 or 2 from that flag. Idle is detected by polling: after release or
 * any untouched scroll, a main-thread message checks getScrollY every 80 ms and reports 0 once the
 * value holds still between two checks with no touch. Only real changes of state reach
 * onScrollStateChanged, while onScrolled fires on every scroll.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class StateCoordinatorLayoutScrollView extends CoordinatorLayout {
    public boolean touched = false;
    public int scrollState = 0;
    public OnScrollListener scrollListener;

    /**
     * Runs the idle check for message 1 and returns false for any other message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Kept by the callback across checks. It is reset to MIN_VALUE after idle is reported, so
        // the first check of the next cycle always counts as moving and at least two checks are
        // needed to reach idle.
        public int lastScrollY = Integer.MIN_VALUE;
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                int y = getScrollY();
                log("handleMessage, lastY = " + lastScrollY + ", y = " + y);
                // While the finger is down or the position changed since the last check, it keeps
                // polling. For example, readings of 120 and then 120 with no touch report idle on
                // the second check.
                if (touched || lastScrollY != y) {
                    lastScrollY = y;
                    scheduleIdleCheck();
                } else {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(0);
                }
                return true;
            }
            return false;
        }
    });

    public StateCoordinatorLayoutScrollView(@NonNull Context context) {
        super(context);
    }

    public StateCoordinatorLayoutScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateCoordinatorLayoutScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores repeated states, so the listener sees each change exactly once.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            log(String.format("---- onScrollStateChanged, state: %d --> %d", scrollState, state));
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }

    public final void handleDown(MotionEvent e) {
        log("handleEvent, down action = " + e.getAction());
        if (MotionEvent.ACTION_DOWN == e.getAction()) {
            touched = true;
        }
    }

    /**
     * Receives every touch event from onTouchEvent. DOWN is passed to handleDown, while UP or
     * CANCEL clears the flag and starts polling so that a fling after release can still end in
     * idle.
     */
    public final void handleUp(MotionEvent e) {
        log("handleEvent, up  action = " + e.getAction());
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                scheduleIdleCheck();
                break;
        }
    }

    /**
     * Drops any pending check first, so bursts of scroll events leave only one check pending, 80
     * ms after the last call.
     */
    public final void scheduleIdleCheck() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 80L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending checks so that no idle callback runs after the view leaves the window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        log(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d", touched, oldl, l, oldt, t));
        // The touched flag chooses between dragging (1) and scrolling without a finger (2).
        if (touched) {
            setScrollState(1);
        } else {
            setScrollState(2);
            // 惯性状态可能不会回调 onScroll, 利用 idle check 处理.
            scheduleIdleCheck();
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(this, touched, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Tracks touch state before the default handling, so onScrollChanged triggered by this
        // event already sees the updated flag.
        handleUp(ev);
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * Remark: onScrollStateChanged() will only be triggered when there are view movement behaviors, such as view scrolling.
         */
        void onScrollStateChanged(StateCoordinatorLayoutScrollView scrollView, int newState);

        void onScrolled(StateCoordinatorLayoutScrollView scrollView, boolean touched, int newL, int newT, int pastL, int pastT);
    }

    /**
     * Has no body, so every log call here does nothing.
     */
    public final void log(String s) {
    }
}

/*
 * Adds a scroll state to NestedScrollView and reports it along with each scroll. The state is 0
 * idle, 1 dragging or 2 flinging. Touch events, caught in both dispatchTouchEvent and
 * onTouchEvent, set touched on down and clear it on up or cancel. A scroll change while touched
 * means dragging; one without touch means flinging and queues an idle check. That check runs on
 * the main looper every 80ms and reports idle once two samples in a row give the same scrollY with
 * no touch.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jy.t11.core.util.LogUtils;

public class StateNestedScrollView extends NestedScrollView {
    public interface OnScrollListener {
        void onScrolled(StateNestedScrollView sv, boolean isTouched, int l, int t, int oldl, int oldt);
        void onScrollStateChanged(StateNestedScrollView sv, int state);
    }

    public OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * True from a down event until up or cancel.
     */
    public boolean touched = false;
    // 滚动状态：0 空闲，1 拖动中，2 惯性滑动中
    public int scrollState = 0;
    /**
     * Reports only real changes, so repeated scroll callbacks in one state notify once.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            log(String.format("---- onScrollStateChanged, state: %d --> %d", scrollState, state));
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Message 1 is the idle check; lastScrollY of Integer.MIN_VALUE means no sample has been taken
     * yet in this cycle.
     */
    public final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public int lastScrollY = Integer.MIN_VALUE;
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                int y = getScrollY();
                log("handleMessage, lastY = " + lastScrollY + ", y = " + y);
                // E.g. release at scrollY 500: the first check stores 500 and reschedules, the
                // second finds 500 again and reports idle, so idle comes at least 160ms after the
                // last movement; the reset makes the next cycle start with a fresh pair of
                // samples.
                if (!touched && lastScrollY == y) {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(0);
                } else {
                    lastScrollY = y;
                    scheduleScrollIdleCheck();
                }
                return true;
            }
            return false;
        }
    });

    public StateNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public StateNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void handleDown(MotionEvent event) {
        log("handleEvent, down action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
    }

    /**
     * Can run twice for one event, through dispatchTouchEvent and onTouchEvent, so its effects
     * must be safe to repeat: setting the flag again and rescheduling leave the same state.
     */
    public final void handleTouch(MotionEvent event) {
        log("handleEvent, up  action = " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                scheduleScrollIdleCheck();
                break;
            default:
                break;
        }
    }

    public final void log(String message) {
        LogUtils.logVerboseStub(message);
    }

    /**
     * Removing first keeps a single check pending, and each call pushes that check a full 80ms
     * later.
     */
    public final void scheduleScrollIdleCheck() {
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 80);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        log(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d", touched, oldl, l, oldt, t));
        // Dragging while a finger is down; otherwise any movement counts as a fling, and the idle
        // check is pushed back so it waits for movement to stop.
        if (touched) {
            setScrollState(1);
        } else {
            setScrollState(2);
            scheduleScrollIdleCheck();
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(this, touched, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children may consume the down event, so touch state is also tracked here.
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }
}

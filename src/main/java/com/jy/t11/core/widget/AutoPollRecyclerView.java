/*
 * Scrolls a RecyclerView continuously by reposting one task every 5 ms, each run moving the list
 * by scrollNum pixels. polling says a run is queued and wanted; started says auto-scroll was
 * switched on at some point, so a finished touch can resume it after a press paused it.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    public boolean polling;
    public boolean started;
    public int scrollNum=1;

    public AutoPollTask pollTask;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new AutoPollTask(this);
    }

    /**
     * Stopping first removes any queued task, so a second start does not leave two tasks posting
     * themselves.
     */
    public void startPolling() {
        if (polling) {
            stopPolling();
        }
        started = true;
        polling = true;
        this.postDelayed(pollTask, 5);
    }

    public void stopPolling() {
        // started stays true, so a later touch-up restarts scrolling.
        polling = false;
        this.removeCallbacks(pollTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPolling();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Only resumes if startPolling was called before; otherwise a touch never starts
                // auto-scroll.
                if (started) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }


    public void setScrollNum(int num) {
        scrollNum=num;

    }


    public class AutoPollTask implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoPollTask(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            if (null != recyclerView && isPolling(recyclerView)
                    && isStarted(recyclerView)) {
                // The same scrollNum is passed for x and y; the task reposts itself only while
                // both flags are set, so clearing polling ends the loop at the next run.
                recyclerView.scrollBy(getScrollNum(AutoPollRecyclerView.this),getScrollNum(AutoPollRecyclerView.this));
                recyclerView.postDelayed(recyclerView.pollTask, 5);
            }
        }
    }

    public static boolean isPolling(AutoPollRecyclerView recyclerView) {
        return recyclerView.polling;
    }

    public static boolean isStarted(AutoPollRecyclerView recyclerView) {
        return recyclerView.started;
    }

    public static int getScrollNum(AutoPollRecyclerView recyclerView){
        return recyclerView.scrollNum;
    }
}

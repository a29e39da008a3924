/*
 * Schedules the page's finish on a single daemon scheduler thread. Each onActivity call cancels
 * and reschedules it, so the page closes five minutes after the last call. onPause cancels without
 * rescheduling, and shutdown cancels and stops the scheduler for good.
 */
package com.jy.t11.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 扫码页长时间无人使用时关闭页面，省电；每次扫到结果重新计时。
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    public final Activity activity;

    public final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "inactivity");
        thread.setDaemon(true);
        return thread;
    });

    public ScheduledFuture<?> finishFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        onPause();
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so after
        // shutdown onActivity only cancels.
        if (!timer.isShutdown()) {
            // finish is posted to the UI thread because the scheduled task itself runs on the
            // scheduler thread.
            finishFuture = timer.schedule(() -> activity.runOnUiThread(activity::finish),
                    INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    /** 页面不在前台时不计时 */
    public void onPause() {
        if (finishFuture != null) {
            finishFuture.cancel(true);
            finishFuture = null;
        }
    }

    public void shutdown() {
        onPause();
        timer.shutdown();
    }
}

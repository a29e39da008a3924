/*
 * Gives player overlays a shared base: the bound player sits in a public field set by
 * setT11VideoPlayer, and a repeating progress tick is driven by a main-looper Handler plus a
 * running flag. Most callbacks have a default that hands over to a second, empty hook: reset to
 * onPlayReset, hideControls to hidePositionChange, updateProgress to refreshProgress, and
 * onPositionChanged to onProgressChanged. A subclass can therefore override either level. The only
 * default work of reset and onPlayReset is cancelling the tick, so a subclass that overrides them
 * without calling super has to cancel the timer itself.
 */
package com.jy.t11.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay drawn over a T11VideoPlayer (cover, play/pause, seek bar). The player reports its state
 * through onPlayStateChanged (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 buffering while playing, 6 buffering while paused, 7 completed) and calls reset when it is
 * released. Between startUpdateProgressTimer and cancelUpdateProgressTimer, updateProgress runs
 * every PROGRESS_INTERVAL ms on the main thread.
 */
public abstract class T11VideoPlayerController extends FrameLayout {
    public static final long PROGRESS_INTERVAL = 300;

    /** The bound player. */
    public IT11VideoPlayer t11VideoPlayer;

    /** Set once the "playing on mobile data" tip was shown, so it shows once per controller. */
    public boolean networkTipShown;

    public boolean mobileDataToastShown;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Checked at the start of each tick. removeCallbacks cannot remove a tick that is already
     * executing, so this flag is what ends the chain when the timer is cancelled from inside
     * updateProgress.
     */
    private boolean progressTimerRunning;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!progressTimerRunning) {
                return;
            }
            // While no player is bound, a tick skips the update but still reschedules itself, so
            // the loop keeps going.
            if (t11VideoPlayer != null) {
                updateProgress();
            }
            // The reschedule is unconditional. If updateProgress cancels the timer, one more tick
            // is still queued, and it returns at the flag check.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public T11VideoPlayerController(Context context) {
        super(context);
    }

    public T11VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T11VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setT11VideoPlayer(IT11VideoPlayer t11VideoPlayer) {
        this.t11VideoPlayer = t11VideoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLength(long length);

    public abstract void onPlayStateChanged(int playState);

    /** Called when the player is released or gets a new source; by default hands over to onPlayReset. */
    public void reset() {
        onPlayReset();
    }

    /** Puts the overlay back to its idle look; by default only stops the progress updates. */
    public void onPlayReset() {
        cancelUpdateProgressTimer();
    }

    /** Called once the video has played to its end (after state 7 was reported). */
    public void onPlayEnd() {
    }

    /** Buffering progress of the source: duration in ms and the buffered percent. */
    public void onBufferUpdate(long duration, int bufferPercentage) {
    }

    /** Called after a seek finished, with the duration and the new position in ms. */
    public void onPositionChanged(long duration, int position) {
        // The arguments are reordered for onProgressChanged, with position first, and duration is
        // narrowed to int, so a duration above Integer.MAX_VALUE ms wraps.
        onProgressChanged(position, (int) duration);
    }

    public void onProgressChanged(long position, int duration) {
    }

    /** Called after a seek finished, once onPositionChanged was reported. */
    public void hideControls() {
        hidePositionChange();
    }

    public void hidePositionChange() {
    }

    /** Runs on every tick of the progress timer; by default hands over to refreshProgress. */
    public void updateProgress() {
        refreshProgress();
    }

    public void refreshProgress() {
    }

    public void startUpdateProgressTimer() {
        // Cancelling first keeps repeated starts from stacking a second chain of ticks. The first
        // tick comes after one interval, not at once.
        cancelUpdateProgressTimer();
        progressTimerRunning = true;
        progressHandler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public void cancelUpdateProgressTimer() {
        progressTimerRunning = false;
        progressHandler.removeCallbacks(progressTask);
    }

    public void stopProgressUpdates() {
        cancelUpdateProgressTimer();
    }
}

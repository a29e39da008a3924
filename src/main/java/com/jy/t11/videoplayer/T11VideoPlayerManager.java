/*
 * Lazily creates one shared manager with double-checked locking over a volatile instance field. It
 * holds the current player, so activating another player, stop and release all end with the
 * previous player released. pause and resume only act when the current player is in a matching
 * state, so calling them in any other state does nothing.
 */
package com.jy.t11.videoplayer;

/**
 * Keeps the one T11VideoPlayer that currently plays (单例). A player becomes current when it
 * starts, which releases the player current before it.
 */
public class T11VideoPlayerManager {
    public T11VideoPlayer currentVideoPlayer;

    public static volatile T11VideoPlayerManager instance = null;

    public static T11VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (T11VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new T11VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public T11VideoPlayer getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    /** Makes videoPlayer current; a different player current before is released. */
    public void setCurrentVideoPlayer(T11VideoPlayer videoPlayer) {
        if (currentVideoPlayer != videoPlayer) {
            T11VideoPlayer old = currentVideoPlayer;
            // The field is switched before old.release() runs, so anything reached from that
            // release which reads the manager already sees the new player. Passing the same player
            // again, or null while none is current, does nothing.
            currentVideoPlayer = videoPlayer;
            if (old != null) {
                old.release();
            }
        }
    }

    /** Pauses the current player when it plays (or buffers while playing). */
    public void pause() {
        if (currentVideoPlayer != null && (currentVideoPlayer.isPlaying() || currentVideoPlayer.isBufferingPlaying())) {
            currentVideoPlayer.pause();
        }
    }

    /** Continues the current player when it was paused. */
    public void resume() {
        if (currentVideoPlayer != null && (currentVideoPlayer.isPaused() || currentVideoPlayer.isBufferingPaused())) {
            currentVideoPlayer.resume();
        }
    }

    /** Stops the current video: same as release, the view shows its cover again. */
    public void stop() {
        release();
    }

    /** Releases the current player, so no video plays any more. */
    public void release() {
        if (currentVideoPlayer != null) {
            T11VideoPlayer old = currentVideoPlayer;
            // The field is cleared before releasing, so a release() reached again while the old
            // player is releasing finds null and returns.
            currentVideoPlayer = null;
            old.release();
        }
    }
}

package com.jy.t11.video.util;

/**
 * Playback callbacks of a video controller: the video played to its end (onPlayRestart, the list
 * moves on to the next video), the user started dragging the seek bar (onPlayStopped) and let it
 * go, so playback goes on (onPlayStarted).
 */
public interface VideoPlayerCompletedCallback {
    void onPlayStarted();

    void onPlayRestart();

    void onPlayStopped();
}

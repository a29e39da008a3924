package com.jy.t11.video.util;

/**
 * Playback lifecycle callbacks for a video player: playback completed, restarted or stopped.
 */
public interface VideoPlayerCompletedCallback {
    void onPlayCompleted();

    void onPlayRestart();

    void onPlayStopped();
}

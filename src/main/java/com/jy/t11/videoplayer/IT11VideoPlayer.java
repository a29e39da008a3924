package com.jy.t11.videoplayer;

/**
 * seekTo, getDuration and getCurrentPosition share one time unit, which the controllers treat as
 * milliseconds.
 */
public interface IT11VideoPlayer {

    void setVolume(float volume);

    void start();

    void pause();

    void resume();

    /**
     * Same as resume: continues a paused video, and plays a completed or failed one again.
     */
    void restart();

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    float getVolume();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();
}

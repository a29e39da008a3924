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

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    float getVolume();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBuffering();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();
}

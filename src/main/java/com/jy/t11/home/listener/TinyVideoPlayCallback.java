/*
 * Reports video playback events for a list item by position: play-icon visibility, playback start,
 * completion and buffer percent.
 */
package com.jy.t11.home.listener;

/**
 * 功能描述:类目页小视频callback
 */
public interface TinyVideoPlayCallback {

    void editPlayIcon(boolean playIconVisible, boolean healthProduct, int position);

    void onPlay(int position);

    void onCompletion(int position);

    void onBufferUpdate(int position, int percent);
}

/*
 * Callback that passes a single int position to the listener.
 */
package com.jy.t11.video.util;

public interface VideoPlayerPositionCallBack {
    void onPlayerCallBack(int position);
}

package com.jy.t11.videoplayer;

/**
 * Where a player sits, passed to T11VideoPlayer.setVideoSize: a video feed row keeps the size it is
 * given, the other places fit the video inside it with its own aspect ratio.
 */
public class VideoFromType {
    /** Rows of the video feed and the swipe detail pages. */
    public static final int VIDEO_LIST = 1;

    /** The product-detail banner. */
    public static final int PRODUCT_DETAIL = 2;

    /** The banner of the tiny (short) detail feed. */
    public static final int VIDEO_TINY = 3;
}

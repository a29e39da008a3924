/*
 * Declares an empty public class; it holds no state and no behaviour.
 */
package com.jy.t11.video.api;

public class VideoApi {
}

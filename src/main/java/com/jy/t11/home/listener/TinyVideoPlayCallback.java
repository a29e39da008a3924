package com.jy.t11.home.listener;

/**
 * 功能描述:类目页小视频callback
 */
public interface TinyVideoPlayCallback {

}

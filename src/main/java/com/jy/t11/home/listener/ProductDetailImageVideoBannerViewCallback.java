package com.jy.t11.home.listener;

/**
 * 功能描述:商品详情视频callback
 */
public interface ProductDetailImageVideoBannerViewCallback {

    /**
     * 功能描述:视频播放器页面改变
     */
    void onPageChanged(int position, boolean isRight);
}

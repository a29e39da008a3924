/*
 * Event holding one banner tag string, fixed at construction and read through getBannerTag or the
 * public field.
 */
package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

/**
 * 首页banner切换
 *
 */
public class HomeBannerChangeEvent extends BaseEvent{
    public final String bannerTag;

    public HomeBannerChangeEvent(String bannerTag){
        this.bannerTag = bannerTag;
    }

    public String getBannerTag() {
        return bannerTag;
    }

}

/*
 * Asks for one-click login to fetch a fresh pre-token before the login page opens. pageUrl keeps
 * the page that needed the login.
 */
package com.jy.t11.core.event;

/**
 * 需要登录但一键登录预取号结果已失效：先重新预取号再打开登录页。pageUrl 为发起登录的页面。
 */
public class OneLoginPreTokenEvent extends BaseEvent {
    public String pageUrl;

    public OneLoginPreTokenEvent(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}

/*
 * Reports that one page's skeleton placeholder should be shown or hidden. Receivers match page
 * against the constants declared here.
 */
package com.jy.t11.core.event;

/**
 * 页面加载骨架（扫光）的显示状态。type 1 为骨架，status true 显示 / false 隐藏，page 为发出的页面。
 */
public class ViewShimmerNetStatus extends BaseEvent {
    /**
     * CART and MY_ODER are the page values compared against the page field.
     */
    public static final String CART = "cart";
    public static final String MY_ODER = "my_order";

    public int type;
    public boolean status;
    public String page;

    public ViewShimmerNetStatus(int type, boolean status, String page) {
        this.type = type;
        this.status = status;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public String getPage() {
        return page;
    }
}

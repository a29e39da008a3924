/*
 * Asks the home screen to switch its bottom tab. The valid indexes are listed in the class
 * comment, and -1 means stay put.
 */
package com.jy.t11.core.event;

/**
 * 切换首页底部 tab：0 首页，1 分类，2 购物车，3 我的；-1 不切换。
 */
public class HomeTabEvent extends BaseEvent {
    public int index;

    public HomeTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

/*
 * Asks the group-buy home page to switch to the tab at index.
 */
package com.jy.t11.core.event;

/**
 * 切换拼团首页的 tab。
 */
public class GroupTabEvent extends BaseEvent {
    public int index;

    public GroupTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

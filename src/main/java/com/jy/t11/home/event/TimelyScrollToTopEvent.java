package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

/**
 * 滚动到首页顶部的事件
 *
 */
public class TimelyScrollToTopEvent extends BaseEvent {
}

package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

/**
 * 首页顶部展开事件
 *
 */
public class HomeTopExpandEvent extends BaseEvent {
}

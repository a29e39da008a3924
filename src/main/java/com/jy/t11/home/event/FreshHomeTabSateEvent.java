package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;

/**
 *  Description  : 刷新首页tab的状态
 *
 */
public class FreshHomeTabSateEvent extends BaseEvent {
}

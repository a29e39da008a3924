package com.jy.t11.core.event;

/**
 * 消息
 */
public class MsgEvent extends BaseEvent {
}

package com.jy.t11.core.event;

/**
 * 充值更新信息刷新页面信息
 */
public class RechargeChangeEvent extends BaseEvent {

}

/*
 * Pairs a reflected Method with the object to call it on and the network states it should receive;
 * all three are public fields with matching accessors.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.enums.NetWorkState;

import java.lang.reflect.Method;

/**
 * 标注改方法是要接受网络状态消息的
 */

public class NetWorkStateReceiverMethod {
	public Method method;
	public Object object;
	/**
	 * Defaults to GPRS, WIFI and NONE; setNetWorkState stores the given array reference without
	 * copying it.
	 */
	public NetWorkState[] netWorkState = {
			NetWorkState.GPRS, NetWorkState.WIFI, NetWorkState.NONE
	};

	public Method getMethod() {
		return method;
	}

	public NetWorkState[] getNetWorkState() {
		return netWorkState;
	}

	public Object getObject() {
		return object;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setNetWorkState(NetWorkState[] netWorkState) {
		this.netWorkState = netWorkState;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}

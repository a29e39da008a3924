/*
 * Marks a method that NetWorkMonitorManager calls with the new NetWorkState; only public methods
 * with exactly that one parameter are picked up.
 */
package com.jy.t11.core.interfaces;

import com.jy.t11.core.enums.NetWorkState;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 {@code void xxx(NetWorkState)} 方法上；对象向 NetWorkMonitorManager 注册后，
 * 网络变成 monitorFilter 中的某个状态时回调该方法。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkMonitor {
    /**
     * The default lists all three states, so the method hears every change.
     */
    NetWorkState[] monitorFilter() default {NetWorkState.WIFI, NetWorkState.GPRS, NetWorkState.NONE};
}

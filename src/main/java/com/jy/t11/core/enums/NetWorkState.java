/*
 * Network connection states: Wi-Fi, cellular data (GPRS) or no connection.
 */
package com.jy.t11.core.enums;

/**
 * 网络状态
 */
public enum NetWorkState {
    WIFI, GPRS, NONE
}

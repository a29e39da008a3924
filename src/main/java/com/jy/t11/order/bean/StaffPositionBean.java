/*
 * Carries a rider's position as two doubles, latitude and longitude.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 骑手位置
 */
public class StaffPositionBean extends Bean {
    public double lat;
    public double lng;
}

/*
 * Holds two int flags, couponFlag and promtFlag, with getters and setters. This class gives no
 * meaning to their values, and both start at zero.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class DetailCouponInfoBean extends Bean {

    private int couponFlag;
    private int promtFlag;


    public int getCouponFlag() {
        return couponFlag;
    }

    public int getPromtFlag() {
        return promtFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setPromtFlag(int promtFlag) {
        this.promtFlag = promtFlag;
    }
}

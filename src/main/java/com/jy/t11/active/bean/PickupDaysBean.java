/*
 * Carries a list of Integer pickup days; the setter keeps the given list reference, and the getter
 * returns null until the setter runs.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 提货时间
 *
 */
public class PickupDaysBean extends Bean {
    private List<Integer> pickupDays;

    public List<Integer> getPickupDays() {
        return pickupDays;
    }

    public void setPickupDays(List<Integer> pickupDays) {
        this.pickupDays = pickupDays;
    }
}

/*
 * Pairs a day string with a list of DeliveryTimeBean entries. The list is stored and returned by
 * reference, not copied.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class DeliveryDateBean extends Bean {
    private String deliverDay;
    /**
     * Stays null until setDeliverTime is called. Each entry also carries its own deliverDay, which
     * is not synced with this one.
     */
    private List<DeliveryTimeBean> deliverTime;

    public String getDeliverDay() {
        return deliverDay;
    }

    public List<DeliveryTimeBean> getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverDay(String deliverDay) {
        this.deliverDay = deliverDay;
    }

    public void setDeliverTime(List<DeliveryTimeBean> deliverTime) {
        this.deliverTime = deliverTime;
    }
}

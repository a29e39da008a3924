/*
 * Holds one delivery time entry: day and time-area text, an enable flag and an interval. Plain
 * accessors read and write them with no checks.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class DeliveryTimeBean extends Bean {
    private String dateTimeArea;
    private String deliverDay;
    /**
     * This is a primitive boolean, so the entry reads as not enabled until setDeliveryEnable(true)
     * is called.
     */
    private boolean deliveryEnable;
    /**
     * An Integer rather than an int, so it can be null, and unboxing a null from getInterval into
     * an int throws NullPointerException.
     */
    private Integer interval;
    private String timeArea;

    public String getDateTimeArea() {
        return dateTimeArea;
    }

    public String getDeliverDay() {
        return deliverDay;
    }

    public Integer getInterval() {
        return interval;
    }

    public String getTimeArea() {
        return timeArea;
    }

    public boolean isDeliveryEnable() {
        return deliveryEnable;
    }

    public void setDateTimeArea(String dateTimeArea) {
        this.dateTimeArea = dateTimeArea;
    }

    public void setDeliverDay(String deliverDay) {
        this.deliverDay = deliverDay;
    }

    public void setDeliveryEnable(boolean deliveryEnable) {
        this.deliveryEnable = deliveryEnable;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setTimeArea(String timeArea) {
        this.timeArea = timeArea;
    }
}

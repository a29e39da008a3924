/*
 * Holds a single text value behind a plain getter and setter, and the value stays null until set.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class DeliveryBean extends Bean {
    private String deliveryTimeAreaText;

    public String getDeliveryTimeAreaText() {
        return deliveryTimeAreaText;
    }

    public void setDeliveryTimeAreaText(String deliveryTimeAreaText) {
        this.deliveryTimeAreaText = deliveryTimeAreaText;
    }
}

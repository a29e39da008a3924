/*
 * Holds a settlement type and several lists of day and time entries, with plain accessors and no
 * logic linking the lists to one another.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class StoreDeliveryTimeDto extends Bean {

    /**
     * 结算方式
     */
    private Integer settlementType;
    /**
     * 配送日
     */
    private List<DeliveryDayRpcDto> deliveryDays;
    /**
     * 配送时段
     */
    private List<DeliveryTimeRpcDto> deliveryTimes;

    /**
     * 配送周期
     */
    private List<CycleDeliveryDayDto> cycleDeliveryDays;

    /**
     * beginDeliveryDays and endDeliveryDays share the element type of deliveryDays but are
     * separate lists; nothing keeps them in step, and each is null until set.
     */
    private List<DeliveryDayRpcDto> beginDeliveryDays;

    private List<DeliveryDayRpcDto> endDeliveryDays;

    /**
     * Getters return the stored list objects themselves, so callers that modify them change this
     * object too.
     */
    public List<DeliveryDayRpcDto> getBeginDeliveryDays() {
        return beginDeliveryDays;
    }

    public List<CycleDeliveryDayDto> getCycleDeliveryDays() {
        return cycleDeliveryDays;
    }

    public List<DeliveryDayRpcDto> getDeliveryDays() {
        return deliveryDays;
    }

    public List<DeliveryTimeRpcDto> getDeliveryTimes() {
        return deliveryTimes;
    }

    public List<DeliveryDayRpcDto> getEndDeliveryDays() {
        return endDeliveryDays;
    }

    /**
     * settlementType is a boxed Integer and can be null when absent; assigning the result to an
     * int unboxes it and throws NullPointerException in that case.
     */
    public Integer getSettlementType() {
        return settlementType;
    }

    public void setBeginDeliveryDays(List<DeliveryDayRpcDto> beginDeliveryDays) {
        this.beginDeliveryDays = beginDeliveryDays;
    }

    public void setCycleDeliveryDays(List<CycleDeliveryDayDto> cycleDeliveryDays) {
        this.cycleDeliveryDays = cycleDeliveryDays;
    }

    public void setDeliveryDays(List<DeliveryDayRpcDto> deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public void setDeliveryTimes(List<DeliveryTimeRpcDto> deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public void setEndDeliveryDays(List<DeliveryDayRpcDto> endDeliveryDays) {
        this.endDeliveryDays = endDeliveryDays;
    }

    public void setSettlementType(Integer settlementType) {
        this.settlementType = settlementType;
    }
}

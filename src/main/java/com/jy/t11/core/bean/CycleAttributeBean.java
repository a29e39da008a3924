/*
 * Holds two int delivery settings and two nested objects from ReserveListBean, all public fields
 * with matching accessors.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.bean.reverse.ReserveListBean;

public class CycleAttributeBean extends Bean{
    public int deliveryMode;
    public int deliveryTimes;
    /**
     * The names cross over the types: sendMode holds a DeliveryDateDtos and sendType a
     * DeliveryTimesDtos, so check the type, not the name, before passing either one.
     */
    public ReserveListBean.DeliveryDateDtos sendMode;
    public ReserveListBean.DeliveryTimesDtos sendType;

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public int getDeliveryTimes() {
        return deliveryTimes;
    }

    public ReserveListBean.DeliveryDateDtos getSendMode() {
        return sendMode;
    }

    public ReserveListBean.DeliveryTimesDtos getSendType() {
        return sendType;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDeliveryTimes(int deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public void setSendMode(ReserveListBean.DeliveryDateDtos sendMode) {
        this.sendMode = sendMode;
    }

    public void setSendType(ReserveListBean.DeliveryTimesDtos sendType) {
        this.sendType = sendType;
    }
}

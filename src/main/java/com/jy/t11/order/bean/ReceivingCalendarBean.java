/*
 * Models a delivery calendar for one order: totals and cycle settings at the top, a flat list of
 * delivery entries, and the same kind of entries grouped by month under dayItems. The fields are
 * public and carry fastjson names equal to their field names, so JSON keys map one to one and code
 * reads the fields directly. Only dayItems, and items inside each month group, have setters.
 * DayItems and ReceivingTimesItem are static nested classes, so they can be created without an
 * enclosing calendar.
 */
package com.jy.t11.order.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ReceivingCalendarBean extends Bean {


    /**
     * deliveryTimes : 3
     * orderId : 5
     * deliveryCycleDesc : 五天一单
     * deliveryAmountUnit : 1
     * isFinishDelivery : true
     * items : [{"currentDeliveryTimes":1,"day":"28","deliveryState":2,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"已签收"},{"currentDeliveryTimes":2,"day":"28","deliveryState":2,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"已签收"},{"currentDeliveryTimes":3,"day":"28","deliveryState":3,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"已签收"},{"currentDeliveryTimes":4,"day":"28","deliveryState":1,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"配送中","showInfoDetail":true},{"currentDeliveryTimes":5,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":6,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":7,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":8,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":9,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":10,"day":"28","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"}]
     * deliveryMode : 4
     * deliveryCycle : 5
     * saleUnit : 斤
     * dayItems : [{"month":3,"showCurrentCycle":false,"year":"2019","items":[{"currentDeliveryTimes":11,"day":"29","deliveryState":1,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"配送中","showInfoDetail":true},{"currentDeliveryTimes":12,"day":"30","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":13,"day":"31","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"}]},{"month":4,"showCurrentCycle":false,"year":"2019","items":[{"currentDeliveryTimes":14,"day":"01","deliveryState":0,"month":"04","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":15,"day":"02","deliveryState":0,"month":"04","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"}]}]
     */

    @JSONField(name = "deliveryTimes")
    public long deliveryTimes;
    /**
     * orderId is a long here, whereas OrderBean keeps its order id as a String.
     */
    @JSONField(name = "orderId")
    public long orderId;
    @JSONField(name = "deliveryCycleDesc")
    public String deliveryCycleDesc;
    @JSONField(name = "deliveryAmountUnit")
    public int deliveryAmountUnit;
    /**
     * The annotation binds the key isFinishDelivery directly to this boolean field.
     */
    @JSONField(name = "isFinishDelivery")
    public boolean isFinishDelivery;
    @JSONField(name = "deliveryMode")
    public int deliveryMode;
    @JSONField(name = "deliveryCycle")
    public int deliveryCycle;
    /**
     * saleUnit is plain text here, not the codec-backed BuyUnit type that OrderItemBean uses.
     */
    @JSONField(name = "saleUnit")
    public String saleUnit;
    /**
     * items and dayItems are independent lists; nothing here fills one from the other or checks
     * that they share entries.
     */
    @JSONField(name = "items")
    public List<ReceivingTimesItem> items;
    @JSONField(name = "dayItems")
    public List<DayItems> dayItems;

    /**
     * Replaces the month list by reference. items has no matching setter and is set through its
     * public field.
     */
    public void setDayItems(List<DayItems> dayItems) {
        this.dayItems = dayItems;
    }

    /**
     * month is an int in this group but a String in ReceivingTimesItem, so comparing a group with
     * its entries needs a conversion; year is a String in both.
     */
    public static class DayItems extends Bean {
        /**
         * month : 3
         * showCurrentCycle : false
         * year : 2019
         * items : [{"currentDeliveryTimes":11,"day":"29","deliveryState":1,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"配送中","showInfoDetail":true},{"currentDeliveryTimes":12,"day":"30","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"},{"currentDeliveryTimes":13,"day":"31","deliveryState":0,"month":"03","timeArea":"18:00-20:00","year":"2019","deliveryStateDesc":"--"}]
         */

        @JSONField(name = "month")
        public int month;
        @JSONField(name = "showCurrentCycle")
        public boolean showCurrentCycle;
        @JSONField(name = "year")
        public String year;
        @JSONField(name = "items")
        public List<ReceivingTimesItem> items;

        public List<ReceivingTimesItem> getItems() {
            return items;
        }

        public void setItems(List<ReceivingTimesItem> items) {
            this.items = items;
        }
    }

    /**
     * day, month and year are all kept as text, so they keep any leading zero they arrive with and
     * compare as strings, not numbers.
     */
    public static class ReceivingTimesItem extends Bean {
        /**
         * currentDeliveryTimes : 1
         * day : 28
         * deliveryState : 2
         * month : 03
         * timeArea : 18:00-20:00
         * year : 2019
         * deliveryStateDesc : 已签收
         * showInfoDetail : true
         */

        @JSONField(name = "currentDeliveryTimes")
        public int currentDeliveryTimes;
        @JSONField(name = "day")
        public String day;
        /**
         * 0： --    1 配送中    2 已签收    3 拒收    4 退款申请中
         */
        @JSONField(name = "deliveryState")
        public int deliveryState;
        /**
         * deliveryTime and timeArea are separate string fields, and a showInfoDetail key in
         * incoming JSON has no field here to receive it.
         */
        @JSONField(name = "deliveryTime")
        public String deliveryTime;
        @JSONField(name = "month")
        public String month;
        @JSONField(name = "timeArea")
        public String timeArea;
        @JSONField(name = "year")
        public String year;
        @JSONField(name = "deliveryStateDesc")
        public String deliveryStateDesc;

    }
}

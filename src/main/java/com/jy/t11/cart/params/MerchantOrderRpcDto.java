/*
 * Holds one merchant's share of an order: money totals, the selected buyer items, the store, the
 * delivery slot, coupons, and two optional bundle items for full-reduction activities. The nested
 * `OrderDeliveryTime` groups the slot fields; all of them are strings except the `Integer`
 * `deliveryType`. Every member is a plain getter or setter with no checks or derived values, so
 * the meaning of each field comes from whoever fills it and the service that reads it.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.bean.CouponBean;

import java.util.List;

public class MerchantOrderRpcDto extends Bean {
    /**
     * `OrderMoneyDto` is not created here, so this field is null until `setOrderMoney` is called.
     */
    private OrderMoneyDto orderMoney;
    private List<BuyerItemDto> buyerItemRpcDtoList;// 已选购项目列表
    private String storeId;

    private OrderDeliveryTime orderDeliveryTime;
    private List<CouponBean> coupons;//优惠券信息
    //捆绑类型为满减送，表明该项目为满减送包含的项目
    private BuyerItemDto freeActivity;
    //捆绑类型为会员专享满减，表明该项目为会员专享满减包含的项目
    private BuyerItemDto memberFreeActivity;
    /**
     * Kept as an int rather than a boolean. Only 0 and 1 have meaning per its note, but any other
     * int is stored without complaint.
     */
    private int isCycleDeliveryOrder;   // 是否智能排期订单 0：否、1：是


    /**
     * Delivery slot for this merchant order. Its fields are set independently, and no setter
     * checks that the start time comes before the end time.
     */
    public static class OrderDeliveryTime extends Bean {
        /**
         * Boxed `Integer`, so it can be null when no type is chosen; unboxing a null into an int
         * would throw a `NullPointerException`.
         */
        private Integer deliveryType;// 配送方式：1-最早送达；2-隔日配；3-预售订单；4-预约日期、时间段；5-自提；6-放心叮时效；
        /**
         * A date kept as a string; it is not parsed or validated anywhere in this class.
         */
        private String shipDate;
        private String shipStartTime;// 配送时段开始的具体分钟 如 08:00
        private String shipEndTime;///配送时段结束具体分钟如 18:00
        private String previousTimeSlot;
        private String defaultShipTime;
        private String selfPickupTime;/// 自提时间到哪天哪点 如 11:00-16:00

        private String remark;
        /**
         * Promise start and end are independent strings, and nothing here relates them to the ship
         * times above.
         */
        private String promiseStartTime;
        private String promiseEndTime;

        public String getDefaultShipTime() {
            return defaultShipTime;
        }

        public Integer getDeliveryType() {
            return deliveryType;
        }

        public String getPreviousTimeSlot() {
            return previousTimeSlot;
        }

        public String getPromiseEndTime() {
            return promiseEndTime;
        }

        public String getPromiseStartTime() {
            return promiseStartTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSelfPickupTime() {
            return selfPickupTime;
        }

        public String getShipDate() {
            return shipDate;
        }

        public String getShipEndTime() {
            return shipEndTime;
        }

        public String getShipStartTime() {
            return shipStartTime;
        }

        public void setDefaultShipTime(String defaultShipTime) {
            this.defaultShipTime = defaultShipTime;
        }

        public void setDeliveryType(Integer deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setPreviousTimeSlot(String previousTimeSlot) {
            this.previousTimeSlot = previousTimeSlot;
        }

        public void setPromiseEndTime(String promiseEndTime) {
            this.promiseEndTime = promiseEndTime;
        }

        public void setPromiseStartTime(String promiseStartTime) {
            this.promiseStartTime = promiseStartTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelfPickupTime(String selfPickupTime) {
            this.selfPickupTime = selfPickupTime;
        }

        public void setShipDate(String shipDate) {
            this.shipDate = shipDate;
        }

        public void setShipEndTime(String shipEndTime) {
            this.shipEndTime = shipEndTime;
        }

        public void setShipStartTime(String shipStartTime) {
            this.shipStartTime = shipStartTime;
        }



    }

    public List<BuyerItemDto> getBuyerItemRpcDtoList() {
        return buyerItemRpcDtoList;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public BuyerItemDto getFreeActivity() {
        return freeActivity;
    }

    /**
     * Named `getIsCycleDeliveryOrder`, so JavaBean-style tools see the property as
     * `isCycleDeliveryOrder`, matching the field name.
     */
    public int getIsCycleDeliveryOrder() {
        return isCycleDeliveryOrder;
    }

    public BuyerItemDto getMemberFreeActivity() {
        return memberFreeActivity;
    }

    public OrderDeliveryTime getOrderDeliveryTime() {
        return orderDeliveryTime;
    }

    public OrderMoneyDto getOrderMoney() {
        return orderMoney;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setBuyerItemRpcDtoList(List<BuyerItemDto> buyerItemRpcDtoList) {
        this.buyerItemRpcDtoList = buyerItemRpcDtoList;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public void setFreeActivity(BuyerItemDto freeActivity) {
        this.freeActivity = freeActivity;
    }

    public void setIsCycleDeliveryOrder(int isCycleDeliveryOrder) {
        this.isCycleDeliveryOrder = isCycleDeliveryOrder;
    }

    public void setMemberFreeActivity(BuyerItemDto memberFreeActivity) {
        this.memberFreeActivity = memberFreeActivity;
    }

    public void setOrderDeliveryTime(OrderDeliveryTime orderDeliveryTime) {
        this.orderDeliveryTime = orderDeliveryTime;
    }

    public void setOrderMoney(OrderMoneyDto orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}

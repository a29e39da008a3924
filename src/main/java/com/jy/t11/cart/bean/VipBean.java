/*
 * Holds a type code and three saved amounts, coupon, promotion and member activity, as doubles
 * that default to zero.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

/**
 * No method here adds the three amounts together, so any total must be worked out by the caller.
 */
public class VipBean extends Bean {

    private int type;
    private double couponDiscount;      // 由优惠券带来的节省的钱的数量
    private double promotionDiscount;   // 由促销带来的节省的钱的数量
    private double tplusDiscount;       // 由会员活动带来的节省的钱的数量

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public double getTplusDiscount() {
        return tplusDiscount;
    }

    public int getType() {
        return type;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setTplusDiscount(double tplusDiscount) {
        this.tplusDiscount = tplusDiscount;
    }

    public void setType(int type) {
        this.type = type;
    }
}

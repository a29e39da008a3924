/*
 * Carries a CouponBean, a VipCardBean named giftCard, and two ints, level and type, through plain
 * getters and setters. No code here ties type to which of the two objects is set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.CouponBean;

public class CardMixBean extends Bean {

    private CouponBean coupon;
    private VipCardBean giftCard;
    private int level;
    private int type;

    public CardMixBean() {
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public VipCardBean getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(VipCardBean giftCard) {
        this.giftCard = giftCard;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

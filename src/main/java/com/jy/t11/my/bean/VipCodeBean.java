/*
 * Carries a summary of a user's best coupon and best gift card, together with how many coupons and
 * gift cards they hold. The outer bean holds one CouponBean, one GiftCardBean and two counts. The
 * nested static classes describe a coupon (validity window, value, type, sites, start fee) and a
 * gift card (number, price, logo image). All three extend Bean and mostly use getter and setter
 * pairs, with a few public fields whose JSON keys are set by @JSONField.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class VipCodeBean extends Bean {
    /**
     * If the JSON leaves them out, the two object fields stay null and the two int counts stay 0.
     */
    private CouponBean bestCoupon;
    private GiftCardBean bestGiftCard;
    private int couponNum;

    private int giftCardNum;

    public CouponBean getBestCoupon() {
        return bestCoupon;
    }

    public GiftCardBean getBestGiftCard() {
        return bestGiftCard;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getGiftCardNum() {
        return giftCardNum;
    }

    public void setBestCoupon(CouponBean bestCoupon) {
        this.bestCoupon = bestCoupon;
    }

    public void setBestGiftCard(GiftCardBean bestGiftCard) {
        this.bestGiftCard = bestGiftCard;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setGiftCardNum(int giftCardNum) {
        this.giftCardNum = giftCardNum;
    }

    public static class CouponBean extends Bean {
        private long effectBeginTime;
        private long effectEndTime;
        /**
         * The JSON key tplusFlag differs from the Java name mTplusFlag, so this annotation is what
         * binds them; renaming the field without the annotation would leave it at 0 after parsing.
         */
        @JSONField(name = "tplusFlag")
        public int mTplusFlag;
        private String giftImg;
        private String id;
        private String name;
        private String remark;
        private int sites;
        private String sitesName;
        /**
         * startFee is a public field with no getter or setter, unlike value, which goes through
         * getValue and setValue.
         */
        @JSONField(name = "startFee")
        public double startFee;
        private int type;
        private double value;

        public long getEffectBeginTime() {
            return effectBeginTime;
        }

        public long getEffectEndTime() {
            return effectEndTime;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getSites() {
            return sites;
        }

        public String getSitesName() {
            return sitesName;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        /**
         * Turns the int flag into a boolean: tplusFlag 1 gives true, while 0, 2 or a missing key
         * (field left at 0) give false.
         */
        public boolean isHasVipTip() {
            return mTplusFlag == 1;
        }

        public void setEffectBeginTime(long effectBeginTime) {
            this.effectBeginTime = effectBeginTime;
        }

        public void setEffectEndTime(long effectEndTime) {
            this.effectEndTime = effectEndTime;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSites(int sites) {
            this.sites = sites;
        }

        public void setSitesName(String sitesName) {
            this.sitesName = sitesName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(double value) {
            this.value = value;
        }

    }

    public static class GiftCardBean extends Bean {
        private String cardNum;
        private double price;
        /**
         * logImg is a public field with its own JSON key; cardNum and price go through accessors
         * instead.
         */
        @JSONField(name = "logImg")
        public String logImg;

        public String getCardNum() {
            return cardNum;
        }

        public double getPrice() {
            return price;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}

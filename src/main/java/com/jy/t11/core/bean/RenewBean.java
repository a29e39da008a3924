/*
 * Holds a VIP renewal status as plain data: outer flags, days and an amount, plus one nested
 * RenewDto with its own days, amounts and renewal type. Every method only returns or overwrites a
 * field, so no value is derived from another; expireFlag, expire3Month and showRenew are not
 * computed from expiredDays and can disagree if a caller sets them inconsistently.
 */
package com.jy.t11.core.bean;

public class RenewBean extends Bean {
    /**
     * expiredDays here and leftDays in RenewDto are separate fields; setting one never updates the
     * other.
     */
    private int expiredDays; //剩余天数
    private boolean expireFlag; //是否过期
    private RenewDto renewDto; // 续费类
    /**
     * Amounts here and in RenewDto are doubles, so a sum such as 0.1 + 0.2 gives
     * 0.30000000000000004; round before showing or comparing them.
     */
    private double promotionAmount; //续约优惠金额
    private boolean expire3Month;//是否3个月内过期	boolean
    private boolean openTplus;  //是否开通分销	boolean
    private String vipOpenTips;     //vip开通提醒
    private boolean showRenew; //显示续费按钮

    public int getExpiredDays() {
        return expiredDays;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public RenewDto getRenewDto() {
        return renewDto;
    }

    public String getVipOpenTips() {
        return vipOpenTips;
    }

    public boolean isExpire3Month() {
        return expire3Month;
    }

    public boolean isExpireFlag() {
        return expireFlag;
    }

    public boolean isOpenTplus() {
        return openTplus;
    }

    public boolean isShowRenew() {
        return showRenew;
    }

    public void setExpire3Month(boolean expire3Month) {
        this.expire3Month = expire3Month;
    }

    public void setExpireFlag(boolean expireFlag) {
        this.expireFlag = expireFlag;
    }

    public void setExpiredDays(int expiredDays) {
        this.expiredDays = expiredDays;
    }

    public void setOpenTplus(boolean openTplus) {
        this.openTplus = openTplus;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setRenewDto(RenewDto renewDto) {
        this.renewDto = renewDto;
    }

    public void setShowRenew(boolean showRenew) {
        this.showRenew = showRenew;
    }

    public void setVipOpenTips(String vipOpenTips) {
        this.vipOpenTips = vipOpenTips;
    }

    /**
     * Static, so it can be created on its own and attached with setRenewDto; getRenewDto returns
     * null until then.
     */
    public static class RenewDto extends Bean {
        private int leftDays;//剩余天数
        private double couponValue;//2续约优惠券金额
        private double cutPrice;//1续费优惠金额
        private int renewType; // 开通续约类型

        public double getCouponValue() {
            return couponValue;
        }

        public double getCutPrice() {
            return cutPrice;
        }

        public int getLeftDays() {
            return leftDays;
        }

        public int getRenewType() {
            return renewType;
        }

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public void setCutPrice(double cutPrice) {
            this.cutPrice = cutPrice;
        }

        public void setLeftDays(int leftDays) {
            this.leftDays = leftDays;
        }

        public void setRenewType(int renewType) {
            this.renewType = renewType;
        }
    }
}

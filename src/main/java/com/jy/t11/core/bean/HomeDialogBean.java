/*
 * Holds one home-page dialog entry read from JSON: its image, placement, timing and target fields,
 * a list of coupons and a coupon-publish result. Boolean helpers classify the dialog by comparing
 * the int fields type and targetType with fixed codes. Two nested beans describe each coupon in
 * couponList and, through each coupon's appTarget field, where that coupon points. Private fields
 * go through getters and setters, while the m-prefixed fields are public and bound to JSON keys by
 * @JSONField.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HomeDialogBean extends Bean {
    /**
     * Each element is a nested HomeCouponBean.
     */
    private List<HomeCouponBean> couponList;
    private long id;
    private String imageUrl;
    private int imgType;
    private String locationId;
    private String name;
    private int pageType;
    private int showTime;
    private String storeId;
    private String target;
    private String targetIds;
    /**
     * Compared by the three isJump helpers with 1, 15 and 17, the same codes listed on
     * AppCouponTarget.targetType; any other value, including the int default 0, makes all three
     * return false.
     */
    private int targetType;
    /**
     * Read by the four type helpers below: 0, 1 and 3 count as new-gift-or-coupon, 2 counts as
     * activity, and any other value makes all four return false.
     */
    private int type;

    @JSONField(name = "bizId")
    public String mBizId;

    /**
     * Holds a RedPacketBean read from the publishCouponRes key; like mBizId it is a public field
     * with no getter or setter.
     */
    @JSONField(name = "publishCouponRes")
    public RedPacketBean mPublishCouponRes;

    /**
     * Describes one coupon in couponList; its id is a long while giftId is an int, and startFee
     * and value are doubles.
     */
    public static class HomeCouponBean extends Bean {
        private String couponCode;
        private String effectNumDay;
        private String effectTime;
        private int freightReduceType;
        private int giftId;
        private String giftImg;
        private String giftImgUrl;
        private long id;
        private String name;
        private String remark;
        private int sites;
        private double startFee;
        private int type;
        private double value;
        private boolean canAllUse;

        /**
         * Filled from the JSON key appTarget, not from a key named after the field.
         */
        @JSONField(name = "appTarget")
        public AppCouponTarget mAppCouponTarget;

        public String getCouponCode() {
            return couponCode;
        }

        public String getEffectNumDay() {
            return effectNumDay;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public int getFreightReduceType() {
            return freightReduceType;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftImgUrl() {
            return giftImgUrl;
        }

        public long getId() {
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

        public double getStartFee() {
            return startFee;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        public boolean isCanAllUse() {
            return canAllUse;
        }

        public void setCanAllUse(boolean canAllUse) {
            this.canAllUse = canAllUse;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setEffectNumDay(String effectNumDay) {
            this.effectNumDay = effectNumDay;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public void setFreightReduceType(int freightReduceType) {
            this.freightReduceType = freightReduceType;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setGiftImgUrl(String giftImgUrl) {
            this.giftImgUrl = giftImgUrl;
        }

        public void setId(long id) {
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

        public void setStartFee(double startFee) {
            this.startFee = startFee;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public List<HomeCouponBean> getCouponList() {
        return couponList;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImgType() {
        return imgType;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public int getPageType() {
        return pageType;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetIds() {
        return targetIds;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public boolean isCouponType() {
        return type == 1;
    }

    public boolean isHandCouponType() {
        return type == 3;
    }

    public boolean isActivityType() {
        return type == 2;
    }

    /**
     * Reuses isCouponType and isHandCouponType, so it is true for type 0, 1 or 3; for example type
     * 2 gives false, since that code only satisfies isActivityType.
     */
    public boolean isNewGiftOrCouponType() {
        return type == 0 || isCouponType() || isHandCouponType();
    }

    public boolean isJumpActivityType() {
        return targetType == 1;
    }

    public boolean isJumpLuckRedPackageType() {
        return targetType == 17;
    }

    public boolean isJumpCollectionCardType() {
        return targetType == 15;
    }

    public void setCouponList(List<HomeCouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Jump target of a single coupon; its targetType codes are the same ones the dialog-level
     * isJump helpers test.
     */
    public static class AppCouponTarget extends Bean {

        /**
         * targetIds : tag001
         * targetType : 1
         */

        @JSONField(name = "targetIds")
        public String targetIds;
        @JSONField(name = "targetType")
        public int targetType;//1=跳转活动 15=集卡活动 17=红包雨

    }
}

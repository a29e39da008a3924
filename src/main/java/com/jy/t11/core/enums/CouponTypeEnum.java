/*
 * Coupon kinds with values in steps of 100, from full-reduction at 100 to freight at 600. The
 * constructor keeps only the value and discards the label.
 */
package com.jy.t11.core.enums;

public enum CouponTypeEnum {

    /**
     * 满减劵
     */
    FULL_CUT_COUPON(100, "满减券"),
    /**
     * 代金劵
     */
    CASH_COUPON(200, "代金券"),
    /**
     * 赠品劵
     */
    GIFT_COUPON(300, "赠品券"),
    /**
     * 服务劵
     */
    SERVICE_COUPON(400, "服务券"),
    /**
     * 品类劵
     */
    CATEGORY_COUPON(500, "品类券"),
    /**
     * 运费劵
     */
    FREIGHT_COUPON(600, "运费券");

    public int value;

    CouponTypeEnum(int value, String name) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

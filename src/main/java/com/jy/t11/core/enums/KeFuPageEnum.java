/*
 * Customer-service page types, each with a numeric code in steps of 100 and a Chinese description.
 * getDescByCode maps a code back to that description.
 */
package com.jy.t11.core.enums;

/**
 * 描述这个类的作用:客服页面类型
 **/
public enum KeFuPageEnum {

    /**
     * 客服页面类型
     */
    PAGE_PERSONAL_CENTER(100, "个人中心"),
    PAGE_PRODUCT_DETAIL(200, "商品详情"),
    PAGE_AFTER_SALE_DETAIL(300, "售后详情"),
    PAGE_NORMAL_PAY(400, "普通支付"),
    PAGE_GROUP_PAY(500, "团购支付"),
    PAGE_GIFT_CARD_PAY(600, "礼品卡支付"),
    PAGE_TAKE_SELF_PAY(700, "小自提支付"),
    PAGE_GIFT_CARD_GIVE(800, "礼品卡转赠");

    KeFuPageEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String desc;
    public int code;

    /**
     * Scans every constant in order. An unknown code returns an empty string rather than null; for
     * example, 300 gives the after-sale detail label and 250 gives "".
     */
    public static String getDescByCode(int code) {
        for (KeFuPageEnum kfpe : KeFuPageEnum.values()) {
            if (kfpe.getCode() == code) {
                return kfpe.getDesc();
            }
        }
        return "";
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }

}

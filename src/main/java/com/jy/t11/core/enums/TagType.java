/*
 * Promotion tag types whose code band gives the kind. The 100s are single-item price cuts and
 * member prices, and 150 and 151 are tiered single-item offers. 200 is a single-item gift, and 300
 * to 700 are multi-item combinations, thresholds, gifts, trade-ups and coupon rebates. 750 is
 * N-for-M pricing, and the 800s are free-give and paid-member perks. Only the code survives
 * construction.
 */
package com.jy.t11.core.enums;

/**
 * 商品活动标签类型
 */
public enum  TagType {
    /**
     * 活动-单品促销
     */
    SINGLE_STRAIGHT_DOWN(100, "单品直降"),
    SINGLE_DISCOUNT(101, "单品打折"),
    MEMBER_PRICE(102, "会员专享价"),
    MEMBER_DAY_PRICE(103, "会员日折扣价"),

    /**
     * 活动-单品阶梯价
     */
    SINGLE_STEP_REDUCTION(150, "单品阶梯满件减/折"),
    /**
     * 150 and 151 are both tiered offers; the label of 150 names both reduction and discount,
     * while 151 names discount only.
     */
    SINGLE_STEP_DISCOUNT(151, "单品阶梯满件折"),
    /**
     * 活动-单品赠品
     */
    SINGLE_GIFT(200, "单品赠品"),
    /**
     * 活动-多商品组合
     */
    ORDER_COMBINATION(300,"多品组合"),
    /**
     * 活动-多品满减和多品满折
     */
    ORDER_FULL_REDUCTION(400, "多商品满元减"),
    /**
     * 活动-多选1
     */
    ORDER_FULL_SELECT(401,"多商品满元选"),

    /**
     * 活动-多品满件选
     */
    ORDER_FULL_COUNT_SELECT(402,"多品满件选"),

    /**
     * 活动-多品满赠
     */
    ORDER_GIFT(500, "多商品赠品"),

    /**
     * 活动-多品换购/多品加N元换购
     */
    ORDER_REDEMPTION(600, "多商品换购"),

    /**
     * 活动-多品返券
     */
    ORDER_REBATE_COUPON(700,"多品返券"),

    /**
     * 活动-多品N元M件
     */
    ORDER_N_M(750,"多品N元M件"),

    /**
     * 随心送
     */
    FULL_FREE_GIVE(800,"随心送"),

    /**
     * 付费会员-天天领菜
     */
    MEMBER_GIFT(801,"付费会员-天天领菜"),

    /**
     * 付费会员-开卡礼-送礼品卡
     */
    MEMBER_GIFT_CARD(802,"付费会员-开卡礼-送礼品卡");

    /**
     * Boxed Integer: use equals or unbox to int when comparing codes, since == on two Integers
     * compares references.
     */
    public Integer code;

    TagType(Integer code, String name) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}

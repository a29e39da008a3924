/*
 * Lists the SKU kinds, each pairing an integer key with a Chinese display name. getEnumByKey turns
 * a raw key into a constant, and the two static checks build on it to classify reserve SKUs.
 */
package com.jy.t11.core.bean.sku;

public enum SkuType {
    UNKNOWN(-1, "错误"),
    ACITI_MAIN_SKU(0,"凑单主品"),
    MAIN_SKU(1,"普通主品"),
    MULIT_GIFT_SKU(2,"多品赠品"),
    EXCHANGE_SK(3,"换购商品"),
    GIFT_SKU(4,"单品赠品"),
    FREE_ACTIVITY_SKU(5,"免费活动品（随心送）"),
    CYCLE_BUY_SKU(6,"周期购商品"),
    RESERVE_SKU(7,"预定商品"),
    MEMBER_FREE_SKU(8,"会员免费品");

    private Integer key;
    private String value;

    SkuType(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns UNKNOWN for -1 before the scan, the same result the scan would give. It also returns
     * UNKNOWN for any key no constant has, such as 9, so it never returns null.
     */
    public static SkuType getEnumByKey(int key) {
        //添加类型错误返回 UNKNOWN
        if (-1 == key) {
            return UNKNOWN;
        }
        for (SkuType type : values()) {
            // getKey() returns an Integer but key is an int, so the Integer is unboxed and
            // compared by value.
            if (type.getKey() == key) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * @Description : 是否是周期购的sku
     */
    public static boolean isPeriodicReserveSku(int skuType) {
        return SkuType.getEnumByKey(skuType) == SkuType.CYCLE_BUY_SKU;
    }
    /**
     * @Description : 是否是预定的sku
     */
    public static boolean isReserveSku(int skuType) {
        SkuType enumByKey = getEnumByKey(skuType);
        // Key 6 (CYCLE_BUY_SKU) counts here as well as key 7, so isReserveSku(6) is true while
        // isPeriodicReserveSku(7) is false.
        return enumByKey == SkuType.RESERVE_SKU || enumByKey == SkuType.CYCLE_BUY_SKU;
    }
    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

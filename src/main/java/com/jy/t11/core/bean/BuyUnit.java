/*
 * Maps server int codes to the suffix text shown after a price, such as 1 to "/个" or 80 to "/kg".
 * TYPE_UNKNOW, with code -1, is the fallback. The static lookups scan values() in declaration
 * order, either by code or by suffix text.
 */
package com.jy.t11.core.bean;

/**
 * 购买单位
 */
public enum BuyUnit {
    TYPE_1(1, "/个"),
    TYPE_2(2, "/盒"),
    TYPE_3(3, "/份"),
    TYPE_4(4, "/袋"),
    TYPE_5(5, "/瓶"),
    TYPE_6(6, "/箱"),
    TYPE_7(7, "/套"),
    TYPE_8(8, "/杯"),
    TYPE_9(9, "/只"),
    TYPE_10(10, "/件"),
    TYPE_11(11, "/束"),
    TYPE_12(12, "/条"),
    TYPE_13(13, "/桶"),
    TYPE_14(14, "/罐"),
    TYPE_15(15, "/包"),
    TYPE_16(16, "/支"),
    TYPE_17(17, "/双"),
    TYPE_18(18, "/提"),
    TYPE_19(19, "/排"),
    TYPE_20(20, "/组"),
    TYPE_21(21, "/听"),
    TYPE_22(22, "/片"),
    TYPE_23(23, "/台"),
    TYPE_24(24, "/块"),
    TYPE_25(25, "/卷"),
    TYPE_26(26, "/副"),
    TYPE_27(27, "/把"),
    TYPE_28(28, "/张"),
    TYPE_29(29, "/人"),

    TYPE_80(80, "/kg"),
    TYPE_81(81, "/g"),
    TYPE_82(82, "/100g"),
    TYPE_83(83, "/500g"),

    TYPE_UNKNOW(-1, "");

    private final int type;     // 购买单位枚举
    private final String unit;  // 购买单位

    BuyUnit(int type, String unit) {
        this.type = type;
        this.unit = unit;
    }

    /**
     * convert(82) returns TYPE_82, while convert(30) returns TYPE_UNKNOW because no constant has
     * code 30.
     */
    public static BuyUnit convert(int type) {
        for (BuyUnit t : values()) {
            if (type == t.getType()) {
                return t;
            }
        }

        return TYPE_UNKNOW;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * eu must not be null, because equals is called on it. For example, "/kg" yields 80, and text
     * that matches no constant yields -1.
     */
    public static int getEnumType(String eu) {
        for (BuyUnit unit : BuyUnit.values()) {
            if (eu.equals(unit.getUnit())) {
                return unit.getType();
            }
        }
        return TYPE_UNKNOW.getType();
    }

    /**
     * Uses the same scan as convert but returns the suffix text. A code with no match yields
     * TYPE_UNKNOW's unit.
     */
    public static String getEnumUnit(int unit) {
        for (BuyUnit ui : BuyUnit.values()) {
            if (unit == ui.getType()) {
                return ui.getUnit();
            }
        }
        return TYPE_UNKNOW.getUnit();
    }
}

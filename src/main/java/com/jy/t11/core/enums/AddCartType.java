/*
 * Add-to-cart modes, each tied to a numeric code; the constructor stores only the code and drops
 * the Chinese label.
 */
package com.jy.t11.core.enums;

public enum AddCartType {
    ORDINARY(1, "普通加车"),
    TAKE_SELF(3, "自提"),
    BIG_GROUP(4, "大宗团购"),
    PRE_SALE(5, "预售商品购买"),
    GROUP(8, "团购");

    public Integer code;

    AddCartType(Integer code, String name) {
        this.code = code;
    }

    /**
     * Never returns null: code -1 and any unmatched code fall back to ORDINARY. For example, 4
     * gives BIG_GROUP and 2 gives ORDINARY.
     */
    public static AddCartType fromCode(int code) {
        if (-1 == code) {
            return ORDINARY;
        }
        for (AddCartType type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return ORDINARY;
    }

    public Integer getCode() {
        return code;
    }
}

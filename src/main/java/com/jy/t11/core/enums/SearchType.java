/*
 * Search scopes with codes 0 to 3: all results, the cloud market, fast store delivery, and
 * cross-border purchase. The label is not stored.
 */
package com.jy.t11.core.enums;

public enum SearchType {
    ALL(0, "全部"),
    CLOUD_MARKET(1, "T11云超24H发货"),
    STORE(2, "最快30分钟送达"),
    OUT_BUY(3, "跨境购");

    public Integer code;

    SearchType(Integer code, String name) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}

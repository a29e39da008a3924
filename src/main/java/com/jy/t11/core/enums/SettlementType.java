/*
 * Settlement kinds keyed by non-contiguous codes: 1 normal, 6 cycle purchase, 7 reservation, 20
 * cloud package, 30 third-party package, 40 cross-border. Only the code is kept.
 */
package com.jy.t11.core.enums;

/**
 * Desc: 结算类型
 */
public enum  SettlementType {

    MAIN(1,"普通"),
    CYCLE_BUY(6,"周期购"),
    RESERVE(7,"预定"),
    CLOUD(20,"云超包裹"),
    THIRD(30,"Tmart包裹"),
    CROSS(40,"跨境购");

    public Integer code;

    SettlementType(Integer code, String name) {
        this.code = code;
    }
    public Integer getCode() {
        return code;
    }
}

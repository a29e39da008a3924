/*
 * List-row model: type picks one of the six row kinds below, data carries the row's payload, and
 * pos marks where the row sits within its group.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class BoughtBean extends Bean {
    public static final int NORMAL_TYPE = 1;    //正常购物车列表
    public static final int RECOMMEND_TITLE_TYPE = 2;    //猜你喜欢title
    public static final int RECOMMEND_TYPE = 3;    //猜你喜欢正式数据
    public static final int EMPTY_TYPE = 4;    //购物车空下
    public static final int BOTTOM_LOGO_TYPE = 5;    //底部logo
    public static final int TOP_ADDRESS_TYPE = 6;    //顶部地址
    public int type;
    /**
     * Defaults to MIDDLE, so a row built without a position is treated as an inner row.
     */
    public BoughtItemPos pos = BoughtItemPos.MIDDLE;
    public Bean data;

    /**
     * Shorthand for rows whose position does not matter; it delegates with MIDDLE.
     */
    public BoughtBean(int type, Bean data) {
        this(type, BoughtItemPos.MIDDLE, data);
    }

    public BoughtBean(int type, BoughtItemPos pos, Bean data) {
        this.type = type;
        this.pos = pos;
        this.data = data;
    }

    public enum BoughtItemPos {
        START, MIDDLE, END, ONLY_ONE;
    }
}

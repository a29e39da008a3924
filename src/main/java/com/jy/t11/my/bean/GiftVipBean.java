/*
 * Pairs a sku id and an amount, both kept as strings and set through its only constructor.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class GiftVipBean extends Bean {
    public GiftVipBean(String skuId, String amount) {
        this.skuId = skuId;
        this.amount = amount;
    }

    public String skuId;
    public String amount;
}

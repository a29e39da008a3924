/*
 * Holds one gift-card consumption record as plain properties: the amount as a string, a type
 * label, an order id and a creation time as a long.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class GiftConsumeBean extends Bean {
    private String amount;
    private String typeStr;
    /**
     * Defaults to 0 when not set.
     */
    private long createDate;
    private String orderId;

    public String getAmount() {
        return amount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}

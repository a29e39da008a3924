/*
 * Holds one after-sale reason as two strings, an index and its text, which are set through the
 * constructor or the setters.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

public class AfterSaleReasonBean extends Bean {
    /**
     * index : 0
     * reason : 能不能便宜点？
     */

    private String index;
    private String reason;

    /**
     * Both values are stored as given, and null is accepted for either.
     */
    public AfterSaleReasonBean(String index, String reason) {
        this.index = index;
        this.reason = reason;
    }

    public String getIndex() {
        return index;
    }

    public String getReason() {
        return reason;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

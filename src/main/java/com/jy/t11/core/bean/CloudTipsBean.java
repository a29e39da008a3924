/*
 * Holds one tip as a numeric type plus its display text.
 */
package com.jy.t11.core.bean;

/**
 * Delivery tip shown on a SKU (e.g. type 10: the blue next-day / cloud delivery text).
 */
public class CloudTipsBean extends Bean {

    /**
     * A plain int with no range check; any code the reply carries is kept as given.
     */
    private int type;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

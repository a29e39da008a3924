/*
 * type is a string passed on as received; nothing here checks its value.
 */
package com.jy.t11.core.bean;

/**
 * Data of the H5 member-share call: which share poster to fetch.
 */
public class VipShareBean extends Bean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Generic list reply; T is the row type, and data stays null until it is set.
 */
package com.jy.t11.core.bean;

import java.util.List;

/**
 * Reply envelope whose data is a list: rtnStatus / rtnMsg from ApiBean plus data.
 */
public class ArrBean<T> extends ApiBean {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the envelope fields and the list's own toString.
        return "ArrBean{" + "rtnStatus='" + getRtnStatus() + '\'' + ", rtnMsg='" + getRtnMsg() + '\'' + ", data=" + data + '}';
    }
}

/*
 * Same envelope as ArrBean, but data is typed as ArrayList, so callers get a concrete, resizable
 * list type.
 */
package com.jy.t11.core.bean;

import java.util.ArrayList;

/**
 * Reply envelope whose data is an ArrayList (callers that need a mutable list).
 */
public class ArrayListBean<T> extends ApiBean {

    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }
}

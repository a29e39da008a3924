/*
 * Generic single-object reply; data is typed by T and is null until it is set.
 */
package com.jy.t11.core.bean;

/**
 * Reply envelope whose data is one object: rtnStatus / rtnMsg from ApiBean plus data.
 */
public class ObjBean<T> extends ApiBean {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses data's own toString and prints null when data is unset.
        return "ObjBean{" + "rtnStatus='" + getRtnStatus() + '\'' + ", rtnMsg='" + getRtnMsg() + '\'' + ", data=" + data + '}';
    }
}

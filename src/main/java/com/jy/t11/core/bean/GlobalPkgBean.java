/*
 * Pairs an int type tag with an Object payload; readers must cast obj to match type.
 */
package com.jy.t11.core.bean;

public class GlobalPkgBean {
    public GlobalPkgBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
    public int type;
    public Object obj;
}

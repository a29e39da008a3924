/*
 * A name/value pair of strings with no check on either; both are null until set.
 */
package com.jy.t11.core.bean;

/**
 * One product property row (name and value, e.g. 产地 / 山东).
 */
public class ProductAttrBean extends Bean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

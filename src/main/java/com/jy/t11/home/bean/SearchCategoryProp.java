/*
 * Holds a category id and name plus a checked flag, as public fields and as accessors that store
 * and return them unchanged.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class SearchCategoryProp extends Bean {
    public long fCategory1Id;
    public String fCategory1Name;
    public boolean checked;//是否选中

    /**
     * Named with a lower-case f after "get", so the JavaBeans property is fCategory1Id; the name
     * getter and both setters follow the same form.
     */
    public long getfCategory1Id() {
        return fCategory1Id;
    }

    public String getfCategory1Name() {
        return fCategory1Name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setfCategory1Id(long fCategory1Id) {
        this.fCategory1Id = fCategory1Id;
    }

    public void setfCategory1Name(String fCategory1Name) {
        this.fCategory1Name = fCategory1Name;
    }
}

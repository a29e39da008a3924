/*
 * Plain data bean for one reserve filter tag, pairing an int type with a display name.
 */
package com.jy.t11.reserve.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 预定筛选条件
 */

public class ReserveTagBean extends Bean {

    private String tagName;
    private int type;
    public ReserveTagBean(){}

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets both fields at once; the no-argument constructor leaves type at 0 and tagName null.
     */
    public ReserveTagBean(int type, String tagName) {
        this.type = type;
        this.tagName = tagName;
    }
}

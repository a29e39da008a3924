/*
 * Wraps one display string for an order's state title, which is read and written through a single
 * getter and setter pair.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

public class OrderStateTitleBean extends Bean {
    /**
     * 显示的文案
     */
    private String copywritingDesc;

    public String getCopywritingDesc() {
        return copywritingDesc;
    }

    public void setCopywritingDesc(String copywritingDesc) {
        this.copywritingDesc = copywritingDesc;
    }

}

/*
 * Holds two SummaryBean references, even and odd, each null until set; either may be left unset,
 * and nothing here checks that the two came from adjacent positions.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 将两个相邻的SummaryBean对象（奇偶）包装在一起，用于展示到UI上
 */
public class SummaryWrapBean extends Bean {
    private SummaryBean even;
    private SummaryBean odd;

    public SummaryBean getEven() {
        return even;
    }

    public SummaryBean getOdd() {
        return odd;
    }

    public void setEven(SummaryBean even) {
        this.even = even;
    }

    public void setOdd(SummaryBean odd) {
        this.odd = odd;
    }
}

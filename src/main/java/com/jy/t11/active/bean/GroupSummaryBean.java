/*
 * Pairs one SummaryPageBean with a total count, each behind a plain getter and setter.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class GroupSummaryBean extends Bean {
    private SummaryPageBean page;
    /**
     * Reads 0 until set, and it is not computed from page.
     */
    private int totalJoinNum;

    public SummaryPageBean getPage() {
        return page;
    }

    public int getTotalJoinNum() {
        return totalJoinNum;
    }

    public void setPage(SummaryPageBean page) {
        this.page = page;
    }

    public void setTotalJoinNum(int totalJoinNum) {
        this.totalJoinNum = totalJoinNum;
    }
}

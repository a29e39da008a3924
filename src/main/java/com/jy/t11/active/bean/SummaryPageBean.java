/*
 * Wraps a list of SummaryBean entries; the list is null until setList runs and is kept by
 * reference.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SummaryPageBean extends Bean{
    private List<SummaryBean> list;

    public List<SummaryBean> getList() {
        return list;
    }

    public void setList(List<SummaryBean> list) {
        this.list = list;
    }
}

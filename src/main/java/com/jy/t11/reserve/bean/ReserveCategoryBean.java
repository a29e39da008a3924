/*
 * Plain data bean for one reserve category: a name, a numeric id and a sort value, each exposed
 * through a getter and setter.
 */
package com.jy.t11.reserve.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 预定品类
 */

public class ReserveCategoryBean extends Bean {
    private String name;
    /**
     * The category fragment sets -1 here on the placeholder it builds when the category list comes
     * back empty.
     */
    private long reserveCategoryId;
    private int sort;

    public String getName() {
        return name;
    }

    public long getReserveCategoryId() {
        return reserveCategoryId;
    }

    public int getSort() {
        return sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserveCategoryId(long reserveCategoryId) {
        this.reserveCategoryId = reserveCategoryId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

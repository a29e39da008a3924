/*
 * A tab entry with its own id, the category it points to and the tab text.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.bean.Bean;

/**
 * A category tab of the timely-delivery store page.
 */
public class TimelyArrivalCategoryBean extends Bean {

    private long id;
    /**
     * Distinct from id; both are longs set from the reply.
     */
    private long categoryId;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

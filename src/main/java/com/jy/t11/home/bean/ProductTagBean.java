/*
 * A plain id and name pair of strings with getters and setters; both stay null until set.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 商品分页标签（首页商品 tab）
 */
public class ProductTagBean extends Bean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

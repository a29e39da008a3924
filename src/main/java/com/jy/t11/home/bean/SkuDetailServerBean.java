/*
 * Holds one service tag's title string with a getter and setter; title is null until set.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 商品详情 - 服务标签
 */
public class SkuDetailServerBean extends Bean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * A plain label and id pair with getters and setters. The two-argument constructor fills both at
 * once; the empty one leaves label null and id 0.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 商品详情顶部标签。id 为标签类型：-1 普通、-2 广告语、-3 标签词、-10000000 积分，其余为促销类型
 */
public class DetailTagBean extends Bean {
    private String label;
    private long id;

    public DetailTagBean() {
    }

    public DetailTagBean(String label, long id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

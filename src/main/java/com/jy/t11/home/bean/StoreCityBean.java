/*
 * Wraps a list of city names; the getter and setter pass the same list reference without copying
 * it.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 用户所在城市可选的门店城市
 */
public class StoreCityBean extends Bean {
    private List<String> shopCity;

    public List<String> getShopCity() {
        return shopCity;
    }

    public void setShopCity(List<String> shopCity) {
        this.shopCity = shopCity;
    }
}

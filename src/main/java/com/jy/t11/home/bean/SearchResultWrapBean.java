/*
 * Groups one page of search output into three lists: matching SearchBean items, a second
 * SearchBean list held as recList, and ShopBean shops. The fields are private and reached only
 * through the getters and setters, which store and return the given references unchanged.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.bean.ShopBean;

import java.util.List;

public class SearchResultWrapBean extends Bean {
    private List<SearchBean> list;
    private List<SearchBean> recList;
    private List<ShopBean> shopList;

    public List<SearchBean> getList() {
        return list;
    }

    public List<SearchBean> getRecList() {
        return recList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setList(List<SearchBean> list) {
        this.list = list;
    }

    public void setRecList(List<SearchBean> recList) {
        this.recList = recList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }
}

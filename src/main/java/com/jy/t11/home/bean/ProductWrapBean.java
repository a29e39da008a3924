/*
 * Wraps a list of ProductBean items behind one getter and one setter; the list is returned by
 * reference and is null until set.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.ProductBean;

import java.util.List;

/**
 * 列表Bean
 */
public class ProductWrapBean extends Bean {
    private List<ProductBean> categoryItemList;

    public List<ProductBean> getCategoryItemList() {
        return categoryItemList;
    }

    public void setCategoryItemList(List<ProductBean> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }
}

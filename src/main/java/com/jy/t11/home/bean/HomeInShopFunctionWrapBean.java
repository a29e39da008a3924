/*
 * Holds the list of in-shop function area entries, which fastjson fills from the JSON key
 * actionAreaList.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 描    述：店内卖货 功能区
 */
public class HomeInShopFunctionWrapBean extends Bean {
    @JSONField(name = "actionAreaList")
    public List<HomeInShopFunctionBean> homeInShopFunctionBeans;
}

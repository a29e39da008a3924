/*
 * fastjson fills the two lists from the JSON arrays "list" and "featureList"; a missing key leaves
 * its list null.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 首页金刚位
 */
public class JinGangV3ParentBean {
    @JSONField(name = "list")
    public ArrayList<HomeFunctionBean> homeFunctionBeans;
    @JSONField(name = "featureList")
    public ArrayList<HomeFeatureBean> homeFeatureBeans;
}

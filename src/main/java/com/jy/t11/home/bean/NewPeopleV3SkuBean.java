package com.jy.t11.home.bean;

import com.jy.t11.core.bean.RecommendBean;

/**
 * 一元购 - 0元新人购 - SKU - item
 */
public class NewPeopleV3SkuBean extends RecommendBean {

}

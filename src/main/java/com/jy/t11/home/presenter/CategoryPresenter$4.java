package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.home.bean.CategorySkuBean;

/**
 * Captures ArrBean<CategorySkuBean> as a runtime type for fastjson parsing.
 */
public class CategoryPresenter$4 extends TypeReference<ArrBean<CategorySkuBean>> {
}

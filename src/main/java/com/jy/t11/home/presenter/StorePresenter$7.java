package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.StoreBean;

/**
 * 门店列表的解析类型
 */
public class StorePresenter$7 extends TypeReference<ArrBean<StoreBean>> {}

/*
 * Wraps one home section for fastjson: a banner list, a page image and a picture list read from
 * the key banner2SkuList.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 描    述：期达 期告
 */
public class HomePeriodStatusWrapBean extends Bean {

    public List<HomePeriodStatusBean> bannerResList;
    public String id;
    public String pageImgUrl;
    @JSONField(name = "banner2SkuList")
    public List<HomePeriodStatusChildPicBean> beanPicList;

}

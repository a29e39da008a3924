/*
 * One picture entry read from JSON: skuId fills id and imgUrl fills imageUrl.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页 - 期达 期告图片
 */
public class HomePeriodStatusChildPicBean extends Bean {

    @JSONField(name = "skuId")
    public String id;
    /**
     * Starts as an empty string, so it is non-null when the JSON has no imgUrl key.
     */
    @JSONField(name = "imgUrl")
    public String imageUrl = "";

}

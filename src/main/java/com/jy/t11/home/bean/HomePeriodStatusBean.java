package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页 - 期达 轮播图
 */
public class HomePeriodStatusBean extends Bean {

    @JSONField(name = "id")
    public String mId;
    @JSONField(name = "banner")
    public String imgUrl;
    @JSONField(name = "desc")
    public String mDesc;
    public int targetType; // 目标类型 0 未设置 1 专题 2 商品 3 活动
    public String target;
    /**
     * The numbering differs from targetType: 2 means a topic here but goods there.
     */
    public int linkType; // 跳转类型：0-- 无（默认） 1--活动 2--专题 3--跳转商品  4--店铺
    public String locationId; // 位置id
    public String storeId;

}

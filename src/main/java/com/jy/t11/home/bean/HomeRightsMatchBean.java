/*
 * Maps one coupon-package entry from JSON. Each field's JSON key comes from its JSONField name,
 * and most of the Java names differ from those keys.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeRightsMatchBean extends Bean {
    @JSONField(name = "id")
    public String id;
    /**
     * 券包条件描述
     **/
    @JSONField(name = "desc")
    public String value;
    /**
     * 图片
     **/
    @JSONField(name = "imgUrl")
    public String mImgUrl;
    /**
     * 位置ID
     **/
    @JSONField(name = "locationId")
    public String mLocationId;
    /**
     * 目标类型：0 未设置 1 专题 2 商品 3 活动 4 优惠券
     **/
    @JSONField(name = "targetType")
    public int mTargetType;
    /**
     * 目标Ids  type=2时,这个字段就是商品编号；type=3时,这个字段就是活动ID
     **/
    @JSONField(name = "targetIds")
    public String mTargetIds;
    /**
     * 子标题
     **/
    @JSONField(name = "subTitle")
    public String mDesc;
    /**
     * 主标题
     **/
    @JSONField(name = "mainTitle")
    public String mTitle;
    /**
     * 店铺ID
     **/
    @JSONField(name = "storeId")
    public String mStoreId;
}

/*
 * One capsule entrance; the same type is used in HomeCapsuleEntranceParentBean.saleBeans and in
 * the itemList of HomeCapsuleBigSaleBean. The key imgUrl fills pageImgUrl, and every other key
 * matches its field name.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeCapsuleEntranceBean extends Bean {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "storeId")
    public String storeId;
    /**
     * 类型
     * 1 商品
     */
    @JSONField(name = "targetType")
    public int targetType;

    /**
     * 目标ID，看地址
     */
    @JSONField(name = "targetIds")
    public String targetIds;
    /**
     * 大促列表图片
     */
    @JSONField(name = "imgUrl")
    public String pageImgUrl;

    @JSONField(name = "desc")
    public String desc;
}

/*
 * One big-sale capsule with its own image, description and jump target, plus an itemList of
 * HomeCapsuleEntranceBean entries, so the data forms a two-level list under
 * HomeCapsuleBigSaleParentBean. The key imgUrl fills pageImgUrl; the other keys match their field
 * names.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.ArrayList;

public class HomeCapsuleBigSaleBean extends Bean {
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
    /**
     * 类目ID
     */
    @JSONField(name = "locationId")
    public String locationId;
    /**
     * 列表
     */
    @JSONField(name = "itemList")
    public ArrayList<HomeCapsuleEntranceBean> entranceBeans;
}

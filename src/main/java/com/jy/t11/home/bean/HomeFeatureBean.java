package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页金刚位数据
 */
public class HomeFeatureBean extends Bean {
    /**
     * id is an int here. Key "targetIds" fills targetId, and scope is one comma-separated string,
     * not a list. sort, sourceType and isVip bind by field name.
     */
    public int id;
    /**
     * 是否可点击，0否 1是
     */
    public int ifInStore;
    /**
     * 关联ID
     */
    @JSONField(name = "targetIds")
    public String targetId;
    /**
     * 类型名
     */
    public String name;
    public String imgUrl;
    /**
     * 使用范围 多个逗号分隔（1：外送 2：到店）
     */
    public String scope;
    /**
     * 1：特色频道  2：TU  3：宝藏好物 4：新品试吃  5：每周新品
     */
    public int type;
    /**
     * 类型标识
     */
    public String mark;
    public String storeId;
    public int sort;
    public int sourceType;
    public int isVip;
}

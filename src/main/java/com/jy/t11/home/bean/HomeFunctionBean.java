/*
 * Function entry whose public fields are bound by JSON key: pageImgUrl fills img and labelImg
 * fills pageMarkUrl, while imgUrl keeps its own name.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeFunctionBean extends Bean {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "desc")
    public String desc;
    /**
     * 图片地址
     */
    @JSONField(name = "imgUrl")
    public String imgUrl;
    /**
     * 金刚位图片地址
     */
    @JSONField(name = "pageImgUrl")
    public String img;
    /**
     * 类目ID
     */
    @JSONField(name = "locationId")
    public String locationId;
    /**
     * 类型标识
     */
    @JSONField(name = "labelImg")
    public String pageMarkUrl;
    /**
     * name and linkType carry no annotation and bind by their field names.
     */
    public String name;

    @JSONField(name = "storeId")
    public String storeId;
    /**
     * 类型
     * 3 分类
     */
    @JSONField(name = "targetType")
    public int targetType;

    @JSONField(name = "targetIds")
    public String targetIds;
    /**
     * Left at 0 when the response has no linkType key.
     */
    public int linkType;
}

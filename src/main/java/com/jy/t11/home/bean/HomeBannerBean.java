/*
 * Banner entry whose public fields are bound by JSON key: the key desc lands in mDesc, and
 * unannotated fields bind by their own names.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeBannerBean extends Bean {
    public String id;

    @JSONField(name = "locationId")
    public String locationId;

    @JSONField(name = "desc")
    public String mDesc;

    public String pageBackImgUrl;
    /**
     * 金刚位图片地址
     */
    public String pageImgUrl;

    @JSONField(name = "storeId")
    public String storeId;

    public String targetIds;

    public int targetType;
}

/*
 * Holds one advertisement entry as parsed by fastjson. The JSONField names map server keys onto
 * fields, so "imageUrl" is read into imgUrl and "target" into targetId, while the other keys keep
 * their names.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AdBean extends Bean {

    @JSONField(name = "imgType")
    public int imgType;

    @JSONField(name = "imageUrl")
    public String imgUrl;

    @JSONField(name = "pageType")
    public int pageType;

    @JSONField(name = "storeId")
    public String storeId;

    @JSONField(name = "showTime")
    public int showTime;

    @JSONField(name = "target")
    public String targetId;

    @JSONField(name = "targetType")
    public int targetType;

    @JSONField(name = "logoUrl")
    public String logoUrl;

    @JSONField(name = "locationId")
    public String locationId;

}

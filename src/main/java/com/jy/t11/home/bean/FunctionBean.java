/*
 * Data holder for an entry with an image URL, name, mark, type, target id, target URL and a
 * comma-separated string of store ids.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class FunctionBean extends Bean {

    private String imgUrl;
    private String mark;
    private String name;
    /**多个用逗号隔开**/
    private String storeIds;
    /**
     * The one public field, bound by annotation to the "targetId" key; it has no getter or setter,
     * unlike every other field here.
     */
    @JSONField(name = "targetId")
    public String targetId;
    private String targetUrl;
    private int type;


    public String getImgUrl() {
        return imgUrl;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw comma-separated string; splitting it into ids is left to callers.
     */
    public String getStoreIds() {
        return storeIds;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getType() {
        return type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}

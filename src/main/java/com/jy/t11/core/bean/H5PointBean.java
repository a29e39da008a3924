/*
 * Carries one H5 tracking event: fastjson binds the JSON key eventid to eventId and the key
 * business to a string-to-string map.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * H5埋点专用数据类
 */
public class H5PointBean extends Bean {

    /**
     * eventid : home_all
     * business : {"pageType":"新首页"}
     */

    @JSONField(name = "eventid")
    public String eventId;
    @JSONField(name = "business")
    public Map<String, String> business;
}

/*
 * Holds one home-page notice: four public fields annotated for fastjson, plus five private ones
 * reached only through getters and setters.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeNoticeBean extends Bean {

    /**
     * Each JSONField name here equals its field name, so these annotations leave the JSON keys
     * unchanged.
     */
    @JSONField(name = "pageType")
    public int pageType;

    @JSONField(name = "number")
    public String number;

    @JSONField(name = "price")
    public String price;

    @JSONField(name = "showType")
    public int showType;

    /**
     * The private fields carry no annotation, so fastjson matches them by the property names taken
     * from their setters, such as backgroundColor.
     */
    private String backgroundColor;

    private String content;

    /**
     * targetId and targetType are plain ints and read as 0 when never set.
     */
    private int targetId;

    private int targetType;

    private String textColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getContent() {
        return content;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}

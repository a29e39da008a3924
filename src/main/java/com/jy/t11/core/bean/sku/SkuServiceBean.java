/*
 * Holds one service tag of a SKU as a text label and an integer value. Fastjson fills tagLabel
 * from a "tagLabel" or "name" key and tagValue from a "tagValue" or "value" key, so both key
 * styles parse into the same bean.
 */
package com.jy.t11.core.bean.sku;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class SkuServiceBean extends Bean {
    @JSONField(alternateNames = {"tagLabel", "name"})
    private String tagLabel;

    @JSONField(alternateNames = {"tagValue", "value"})
    private int tagValue;

    public String getTagLabel() {
        return tagLabel;
    }

    public int getTagValue() {
        return tagValue;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public void setTagValue(int tagValue) {
        this.tagValue = tagValue;
    }

}

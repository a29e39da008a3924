/*
 * Describes one selectable option inside a label group, with an icon address, a numeric code, a
 * name and a sort key. The sort key is a stored number only, and nothing here orders by it.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

public class SkuOption extends Bean {
    /**
     * Null when no icon was supplied.
     */
    private String iconUrl;//图标地址
    private long optionCode;//标签选项code
    private String optionName;//标签选项名称
    private int sort;//排序

    public String getIconUrl() {
        return iconUrl;
    }

    public long getOptionCode() {
        return optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getSort() {
        return sort;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOptionCode(long optionCode) {
        this.optionCode = optionCode;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

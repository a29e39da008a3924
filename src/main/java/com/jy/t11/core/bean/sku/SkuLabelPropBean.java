/*
 * Describes one label group of a SKU, identified by a numeric code and shown with a name, and
 * holds its selectable options as SkuOption items. The sort value is only stored. This class does
 * not reorder the options list, which is returned exactly as set.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SkuLabelPropBean extends Bean {
    private long code;//标签code
    private String labelName;//标签名称
    /**
     * Null until set. The setter keeps the caller's list reference.
     */
    private List<SkuOption> options;
    private int sort;//标签排序

    public long getCode() {
        return code;
    }

    public String getLabelName() {
        return labelName;
    }

    public List<SkuOption> getOptions() {
        return options;
    }

    public int getSort() {
        return sort;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setOptions(List<SkuOption> options) {
        this.options = options;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

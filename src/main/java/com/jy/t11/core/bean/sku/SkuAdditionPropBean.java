package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * Holds extra SKU attributes: a remark-label flag and a list of label groups, each a
 * SkuLabelPropBean with its own SkuOption choices.
 */
public class SkuAdditionPropBean extends Bean {
    /**
     * An int rather than a boolean, and it stays 0 when absent.
     */
    private int remarkFlag;//是否有备注标签 0-否；1-是

    private List<SkuLabelPropBean> skuLabelProperties;//标签配置

    public int getRemarkFlag() {
        return remarkFlag;
    }

    public List<SkuLabelPropBean> getSkuLabelProperties() {
        return skuLabelProperties;
    }

    public void setRemarkFlag(int remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public void setSkuLabelProperties(List<SkuLabelPropBean> skuLabelProperties) {
        this.skuLabelProperties = skuLabelProperties;
    }
}

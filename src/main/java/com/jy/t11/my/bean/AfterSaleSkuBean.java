/*
 * One returned sku, bound from JSON. AfterSaleParentBean.getShowCount parses returnAmount from
 * text, and saleMode 2 selects its gram or kilogram display; other modes use saleUnit.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class AfterSaleSkuBean extends Bean {
    @JSONField(name = "returnAmount")
    public String returnAmount;

    @JSONField(name = "saleMode")
    public int saleMode; //1:普通商品 2:称重商品

    @JSONField(name = "saleUnit")
    public String saleUnit;

    @JSONField(name = "skuName")
    public String skuName;

    @JSONField(name = "skuPicture")
    public String skuPicture;
}

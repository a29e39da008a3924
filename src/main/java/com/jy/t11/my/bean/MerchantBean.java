/*
 * Holds a store's location id, name, logo and shop address from same-named JSON keys, plus
 * expandState, a boolean with no annotation.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 商家信息类
 *
 */

public class MerchantBean extends Bean {

    @JSONField(name = "locationId")
    public String locationId;

    @JSONField(name = "storeName")
    public String storeName;

    @JSONField(name = "logo")
    public String logo;

    @JSONField(name = "shopAddress")
    public String shopAddress;

    public boolean expandState;
}

/*
 * Fastjson model of one district entry. The "district" key fills mDistrictName,
 * "shopDistrictLabel" fills mShopDistrictLabel, and ifShowFlag keeps its false initializer unless
 * the JSON sets it.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class CityDistrictBean extends Bean {

    /**
     * ifShowFlag : true
     * district : 市北区
     * shopDistrictLabel : null
     */

    @JSONField(name = "ifShowFlag")
    public boolean ifShowFlag = false;
    @JSONField(name = "district")
    public String mDistrictName;
    @JSONField(name = "shopDistrictLabel")
    public String mShopDistrictLabel;
}

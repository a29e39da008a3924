/*
 * Carries one city entry read from JSON: an image URL plus two city names under the shopCity and
 * showCity keys.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class SomeCityBean extends Bean {

    @JSONField(name = "imgUrl")
    public String mImgUrl;
    @JSONField(name = "shopCity")
    public String mShopCity;
    @JSONField(name = "showCity")
    public String mShowCity;
}

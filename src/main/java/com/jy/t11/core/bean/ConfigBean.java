/*
 * Carries a single configuration value mapped from the JSON key value.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfigBean extends Bean {

    /**
     * 围栏强弱
     *1、2、3、4
     */
    @JSONField(name = "value")
    public String value;
}

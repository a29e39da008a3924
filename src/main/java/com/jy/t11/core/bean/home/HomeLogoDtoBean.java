/*
 * Holds a logo image address plus a target type and target ids, each bound to its unprefixed JSON
 * key.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class HomeLogoDtoBean extends Bean {
    @JSONField(name = "logoImg")
    public String mLogoImg;

    @JSONField(name = "targetIds")
    public String mTargetIds;

    @JSONField(name = "targetType")
    public int  mTargetType;
}

/*
 * Maps a home second-floor entry from JSON through fastjson, binding each public field to the key
 * named in its JSONField annotation.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * 首页二楼
 */
public class HomeSecondFloorDtoBean extends Bean {

    @JSONField(name = "locationId")
    public String mLocationIdId ;
    @JSONField(name = "pageImgUrl")
    public String mPageImgUrl ;
    @JSONField(name = "targetIds")
    public String mTargetIds ;
    /**
     * An int, so it stays 0 when the payload leaves it out.
     */
    @JSONField(name = "targetType")
    public int mTargetType ;

}

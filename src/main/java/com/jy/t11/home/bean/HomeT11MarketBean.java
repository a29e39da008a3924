/*
 * Holds one market section read by fastjson: the top logo image, a type code, a location id and
 * its list of ad children.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.t11.jy_t11market.bean.T11MarketAdInfoChildBean;

import java.util.ArrayList;

/**
 * T11集市
 */
public class HomeT11MarketBean extends Bean {
    @JSONField(name = "appBackImgUrl")
    public String appBackImgUrl;// 顶部logo图片

    @JSONField(name = "type")
    public int type;// 0.会员 1 权益

    @JSONField(name = "locationId")
    public String locationId;// 位置id

    /**
     * Declared as ArrayList rather than List, so the bound value is always an ArrayList.
     */
    @JSONField(name = "list")
    public ArrayList<T11MarketAdInfoChildBean> list;
}

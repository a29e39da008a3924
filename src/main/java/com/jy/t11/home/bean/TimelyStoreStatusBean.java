/*
 * Holds a store's service flags for self pickup, parking and dining, each false unless set, and
 * its opening hours as begin and end strings.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class TimelyStoreStatusBean extends Bean {
    // 自提
    @JSONField(name = "selfMention")
    public boolean selfMention;
    //泊车
    @JSONField(name = "park")
    public boolean park;
    // 就餐
    @JSONField(name = "repast")
    public boolean repast;
    // 营业时间
    @JSONField(name = "beginTime")
    public String beginTime;
    @JSONField(name = "endTime")
    public String endTime;
}

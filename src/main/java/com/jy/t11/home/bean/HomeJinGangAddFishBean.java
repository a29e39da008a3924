/*
 * Groups the jinGangList entries, the notice items and the newPeopleDto zone into one bean that
 * fastjson fills from JSON.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.NoticeInfoBean;

import java.util.List;

public class HomeJinGangAddFishBean extends Bean {
    @JSONField(name = "jinGangList")
    public List<HomeFunctionBean> topCategoryResList;

    /**
     * Has no JSONField name, so fastjson matches it by its own field name.
     */
    public List<NoticeInfoBean> noticeInfoItemBeans;

    @JSONField(name = "newPeopleDto")
    public HomeNewbieBean cmsAdPlaceNewZoneResDto;
}

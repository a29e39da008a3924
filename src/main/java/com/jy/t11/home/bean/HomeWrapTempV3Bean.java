/*
 * Maps the home page template from JSON: logo, background image and color, search-bar image, the
 * two text colors, the cell list, second-floor data, page type and a banner map. Each field's JSON
 * key comes from its JSONField name.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.HomeBannerInfoBean;
import com.jy.t11.core.bean.home.HomeLogoDtoBean;
import com.jy.t11.core.bean.home.HomeSecondFloorDtoBean;

import java.util.List;
import java.util.Map;

/**
 * 描    述：首页功能区模板
 */
public class HomeWrapTempV3Bean extends Bean {
    @JSONField(name = "logoDto")
    public HomeLogoDtoBean mLogoDtoBean; // logo 标识
    @JSONField(name = "bgImg")
    public String bgImg; // 背景 图
    @JSONField(name = "bgColor")
    public String mBgColor; // 背景 颜色
    @JSONField(name = "topSearchBarBgImg")
    public String topSearchBarBgImg; // 顶部 搜索区 背景 底图
    @JSONField(name = "normalColor")
    public String mSelectorColorNor; // 底部 字 颜色
    @JSONField(name = "selectedColor")
    public String mSelectorColorPre; // 顶部 字 颜色
    @JSONField(name = "bgImgType")
    public String mBgImgType; // 底部 背景 色
    @JSONField(name = "cellList")
    public List<HomeFunctionUnifyV3Bean> homeFunctionList;
    @JSONField(name = "secondFloorDto")
    public HomeSecondFloorDtoBean mSecondFloorDto;
    @JSONField(name = "pageType")
    public int mPageType; //pageType主页 1 二楼 2
    /**
     * Banners are keyed by String from the JSON object bannerMap. This field stays null when the
     * JSON has no bannerMap, so check it before any lookup.
     */
    @JSONField(name = "bannerMap")
    public Map<String, HomeBannerInfoBean> mBannerMap;
}

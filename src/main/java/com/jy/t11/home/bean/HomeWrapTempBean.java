package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.HomeLogoDtoBean;
import com.jy.t11.core.bean.home.HomeSecondFloorDtoBean;

import java.util.List;

/**
 * Same keys as HomeWrapTempV3Bean except bgColor and bannerMap. Cells here are
 * HomeFunctionUnifyBean.
 */
public class HomeWrapTempBean extends Bean {
    @JSONField(name = "logoDto")
    public HomeLogoDtoBean mLogoDtoBean; // logo 标识
    @JSONField(name = "bgImg")
    public String bgImg; // 背景 图
    @JSONField(name = "topSearchBarBgImg")
    public String topSearchBarBgImg; // 顶部 搜索区 背景 底图
    /**
     * normalColor fills the Nor field and selectedColor fills the Pre field.
     */
    @JSONField(name = "normalColor")
    public String mSelectorColorNor; // 底部 字 颜色
    @JSONField(name = "selectedColor")
    public String mSelectorColorPre; // 顶部 字 颜色
    @JSONField(name = "bgImgType")
    public String mBgImgType; // 底部 背景 色
    @JSONField(name = "cellList")
    public List<HomeFunctionUnifyBean> homeFunctionList;
    @JSONField(name = "secondFloorDto")
    public HomeSecondFloorDtoBean mSecondFloorDto;
    @JSONField(name = "pageType")
    public int mPageType; //pageType主页 1 二楼 2
}

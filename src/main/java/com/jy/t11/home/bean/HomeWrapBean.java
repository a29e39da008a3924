/*
 * Holds the home page's look and its list of function rows. getBgColor falls back to a grey
 * default, and reset clears the instance so it can be refilled.
 */
package com.jy.t11.home.bean;

import android.text.TextUtils;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.home.HomeLogoDtoBean;
import com.jy.t11.core.model.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class HomeWrapBean extends Bean {
    public String mBgColor; //背景颜色
    public HomeLogoDtoBean logoImg;
    public String bgImg;
    public String topSearchBarBgImg; 	//顶部搜索区背景底图
    public String mSelectorColorPre; //字体颜色
    public String mSelectorColorNor; //底部字体颜色（按钮字体颜色）
    public String mBgImgType; //底部背景色
    public List<BaseListModel> homeFunctionList = new ArrayList<>();

    /**
     * Returns #F4F4F4 when mBgColor is null or empty, so callers always get a color string.
     */
    public String getBgColor() {
        if (TextUtils.isEmpty(mBgColor))
            return "#F4F4F4";
        return mBgColor;
    }

    /**
     * Blanks the fields and empties homeFunctionList in place, so any code holding that list sees
     * it empty. After reset, getBgColor returns #F4F4F4 because mBgColor is set empty.
     */
    public void reset() {
        this.logoImg = null;
        this.bgImg = "";
        this.topSearchBarBgImg = "";
        this.mSelectorColorNor = "";
        this.mSelectorColorPre = "";
        this.homeFunctionList.clear();
        this.mBgColor = "";
    }
}

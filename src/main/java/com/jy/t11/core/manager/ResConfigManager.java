/*
 * Holds the home page resource configuration in one shared instance: the fetched property bean,
 * the second-floor and logo beans, banners keyed by page id, the page name, the category id and
 * parsed colors. Getters for nested resources return null, or 0 for the target type, while the
 * owning bean is unset. The color setters parse strings and fall back to fixed defaults. reset
 * clears only the prop bean, the second-floor bean and the loaded flag.
 */
package com.jy.t11.core.manager;

import android.graphics.Color;

import com.jy.t11.core.bean.HomeBannerInfoBean;
import com.jy.t11.core.bean.home.CateResBean;
import com.jy.t11.core.bean.home.HomeLogoDtoBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.bean.home.HomeSecondFloorDtoBean;
import com.jy.t11.core.bean.home.ProdResBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用资源配置管理类
 */
public class ResConfigManager {
    public static ResConfigManager instance;

    public static ResConfigManager getInstance() {
        if (instance == null) {
            synchronized (ResConfigManager.class) {
                if (instance == null) {
                    instance = new ResConfigManager();
                }
            }
        }
        return instance;
    }

    public String resourceKey;

    //<pageId,bannerInfoBean>
    public Map<String, HomeBannerInfoBean> bannerMap = new HashMap<>();

    //首页资源，掉调接口后的实体对象
    public HomePropBean propBean;
    public HomeLogoDtoBean logoBean;
    public HomeSecondFloorDtoBean secondFloorBean;

    //资源请求是否成功
    public boolean loaded = false;
    //是否启用
    public boolean enabled;
    //主题色
    public int themeColor;
    //文字颜色
    public int textColor;
    //强调色
    public int accentColor;

    /**
     * Fallbacks used when a color string cannot be parsed; getTextColor and getAccentColor return
     * 0, not these values, until a setter has run.
     */
    public static final int defaultTextColor = Color.parseColor("#FF222222");
    public static final int defaultAccentColor = Color.parseColor("#FFCC2225");

    /**
     * Returns null until propBean has been supplied, either by setPropBean or by direct
     * assignment.
     */
    public CateResBean getCategoryRes() {
        if (propBean == null) {
            return null;
        }
        return propBean.getPagePropsCategoryResDto();
    }

    public String categoryId;

    public String getPageName() {
        return pageName;
    }

    public String pageName;

    public HomePropBean getPropBean() {
        return propBean;
    }

    public String getPageImgUrl() {
        return secondFloorBean == null ? null : secondFloorBean.mPageImgUrl;
    }

    public String getLocationId() {
        return secondFloorBean == null ? null : secondFloorBean.mLocationIdId;
    }

    public String getTargetIds() {
        return secondFloorBean == null ? null : secondFloorBean.mTargetIds;
    }

    public int getTargetType() {
        return secondFloorBean == null ? 0 : secondFloorBean.mTargetType;
    }

    public ProdResBean getBusinessRes() {
        if (propBean == null) {
            return null;
        }
        return propBean.getPagePropsBusinessResDto();
    }

    public int getTextColor() {
        return textColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isBannerMapEmpty() {
        return bannerMap.isEmpty();
    }

    /**
     * Leaves bannerMap, the colors, the page name and the category id untouched, so they survive a
     * reset until set again.
     */
    public void reset() {
        propBean = null;
        loaded = false;
        secondFloorBean = null;
    }

    /**
     * Returns null for an unknown page id; a key mapped to null also yields null.
     */
    public HomeBannerInfoBean getBanner(String pageId) {
        if (bannerMap.containsKey(pageId)) {
            return bannerMap.get(pageId);
        } else {
            return null;
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPropBean(HomePropBean propBean) {
        this.propBean = propBean;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, so "#CC2225" parses; any
     * exception, for example from an empty or unparsable string, stores defaultTextColor instead.
     */
    public void setTextColor(String color) {
        try {
            textColor = Color.parseColor(color);
        }catch (Exception e){
            textColor = defaultTextColor;
        }
    }

    /**
     * Parses the same way as setTextColor, with defaultAccentColor as the fallback.
     */
    public void setAccentColor(String color) {
        try {
            accentColor = Color.parseColor(color);
        }catch (Exception e){
            accentColor = defaultAccentColor;
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Copies entries into the existing map rather than replacing it, so a reference to bannerMap
     * stays current; a null or empty argument just leaves the map cleared.
     */
    public void setBannerMap(Map<String, HomeBannerInfoBean> map) {
        bannerMap.clear();
        if (map != null && !map.isEmpty()) {
            bannerMap.putAll(map);
        }
    }
}

/*
 * Holds the home page's resource settings as plain strings: colors, images and icons for the
 * banner, message badge, location, pull arrow, search box and logo, plus homeTemp and
 * weatherDeploy. Each field has one getter and one setter that store and return the value with no
 * parsing, checks or defaults. A field that is never set reads as null.
 */
package com.jy.t11.core.bean.home;

import com.jy.t11.core.event.BaseEvent;

/**
 * 首页资源
 */
public class HomeResBean extends BaseEvent {


    /**
     * Colors here are kept as raw strings and nothing in this class parses them, so a malformed
     * color value is accepted without error.
     */
    private String bannerColor;         //背景颜色
    private String bannerImg;         // : 背景图片
    private String homeColor;         // : 主色调颜色
    private String homeImg;         // : 主色调图片
    private String homeMsgIcon;         // : 首页消息图标
    private String homeMsgNumBgColor;         // : 首页消息数字背景颜色
    private String homeMsgNumColor;         // : 首页消息数字颜色
    private String homeTemp;         // : 默认首页
    /**
     * Like the other icon and image fields, stored exactly as given and null until set.
     */
    private String locationIcon;
    private String locationTextColor;         // : 地址位置颜色
    /**
     * Stored as a plain String like every other image field here.
     */
    private String logoImg;
    private String pullIcon;         // : 下拉箭头
    private String searchIcon;         // : 搜索图标
    private String searchPic;         // : 搜索取色图片

    private String searchTextColor;         // : 搜索文本颜色

    /**
     * Kept as a String like the rest, so any structure inside it is left to whoever reads it.
     */
    private String weatherDeploy;

    /**
     * Each getter returns the stored reference unchanged; there is no fallback, so an unset field
     * comes back as null rather than an empty string.
     */
    public String getBannerColor() {
        return bannerColor;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getHomeColor() {
        return homeColor;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public String getHomeMsgIcon() {
        return homeMsgIcon;
    }

    public String getHomeMsgNumBgColor() {
        return homeMsgNumBgColor;
    }

    public String getHomeMsgNumColor() {
        return homeMsgNumColor;
    }

    public String getHomeTemp() {
        return homeTemp;
    }

    public String getLocationIcon() {
        return locationIcon;
    }

    public String getLocationTextColor() {
        return locationTextColor;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getPullIcon() {
        return pullIcon;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public String getSearchPic() {
        return searchPic;
    }

    public String getSearchTextColor() {
        return searchTextColor;
    }

    public String getWeatherDeploy() {
        return weatherDeploy;
    }

    /**
     * Each setter assigns without validation: null and empty strings are accepted and overwrite
     * any earlier value.
     */
    public void setBannerColor(String bannerColor) {
        this.bannerColor = bannerColor;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setHomeColor(String homeColor) {
        this.homeColor = homeColor;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public void setHomeMsgIcon(String homeMsgIcon) {
        this.homeMsgIcon = homeMsgIcon;
    }

    public void setHomeMsgNumBgColor(String homeMsgNumBgColor) {
        this.homeMsgNumBgColor = homeMsgNumBgColor;
    }

    public void setHomeMsgNumColor(String homeMsgNumColor) {
        this.homeMsgNumColor = homeMsgNumColor;
    }

    public void setHomeTemp(String homeTemp) {
        this.homeTemp = homeTemp;
    }

    public void setLocationIcon(String locationIcon) {
        this.locationIcon = locationIcon;
    }

    public void setLocationTextColor(String locationTextColor) {
        this.locationTextColor = locationTextColor;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setPullIcon(String pullIcon) {
        this.pullIcon = pullIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public void setSearchPic(String searchPic) {
        this.searchPic = searchPic;
    }

    public void setSearchTextColor(String searchTextColor) {
        this.searchTextColor = searchTextColor;
    }

    public void setWeatherDeploy(String weatherDeploy) {
        this.weatherDeploy = weatherDeploy;
    }
}

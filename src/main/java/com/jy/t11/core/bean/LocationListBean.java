/*
 * Describes one entry of an address list as read from JSON: address text, coordinates, fence
 * values, linked stores and int flags for T+0, cross-border and gift-card support.
 * initStateListType marks which kind of list row the entry stands for, using three int constants
 * declared on the class. isSupportOutBuy turns the cross-border flag into a boolean; the other
 * fields are stored and returned as given.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 地址列表实体
 */

public class LocationListBean extends Bean {
    /**
     * Starts as INIT_STATE_ITEM_TYPE (2), so an entry counts as an ordinary item row until it is
     * set to 1 or 3.
     */
    public int initStateListType = INIT_STATE_ITEM_TYPE;
    public static final int INIT_STATE_CITY_TYPE = 1;//地址列表城市定位
    public static final int INIT_STATE_ITEM_TYPE = 2;//item
    public static final int INIT_STATE_BOTTOM_TYPE = 3;//底部
    private String address;//地址
    private String city;//城市
    private double dimension;//纬度
    private String district;//区
    /**
     * The fence values are Strings while dimension and longitude are doubles, so they need parsing
     * before any arithmetic or comparison with those coordinates.
     */
    private String fenceDimension;
    private String fenceLongitude;
    private String lastTime;//最后操作时间
    private String locationId;//地址ID
    private String locationName;//地址名
    public String province;
    private double longitude;//经度
    private String picture;//门店图片
    private List<StoreBean> shops;//门店列表
    private String startTime;//开始时间
    @JSONField(name = "locationType")
    public int locationType;
    @JSONField(name = "supportTPlus")
    public int supportTPlus;//是否支持T+0, 0：不支持；1：支持

    @JSONField(name = "supportCrossBorder")
    public int supportCrossBorder;//是否支持跨境购, 1：支持
    @JSONField(name = "supportGiftCard")
    public int supportGiftCard;//是否支持礼品卡：0：不支持；1：支持
    /**
     * Filled from the JSON key supportCity, not from a key named supportCityList.
     */
    @JSONField(name = "supportCity")
    public List<String> supportCityList; //support city name
    public List<String> supportCityNameList;

    /**
     * True only when supportCrossBorder is exactly 1; 0, an absent value left at the int default
     * 0, or any other code gives false.
     */
    public boolean isSupportOutBuy() {
        return supportCrossBorder == 1;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getDimension() {
        return dimension;
    }

    public String getDistrict() {
        return district;
    }

    public String getFenceDimension() {
        return fenceDimension;
    }

    public String getFenceLongitude() {
        return fenceLongitude;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPicture() {
        return picture;
    }

    public List<StoreBean> getShops() {
        return shops;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFenceDimension(String fenceDimension) {
        this.fenceDimension = fenceDimension;
    }

    public void setFenceLongitude(String fenceLongitude) {
        this.fenceLongitude = fenceLongitude;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setShops(List<StoreBean> shops) {
        this.shops = shops;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}

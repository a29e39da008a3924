/*
 * Holds a placeholder store location built from an address and coordinates: latitude, lontitude,
 * address, city, district, province and an optional id. All fields are public and are set only
 * through the two constructors or direct assignment.
 */
package com.jy.t11.core.bean;

/**
 * desc   :虚拟门店，代表T11的用户所在地址与最近的门店间不存在配送关系,显示“虚拟门店”，位置使用所选择位置剧中显示地图
 */
public class VirtualStoreBean extends Bean{
    public double latitude;
    public double lontitude;
    public String shopAddress;
    public String shopCity;
    public String shopDistrict;
    public String shopProvince;
    public long id;

    /**
     * Without the id parameter, id stays at its default of 0. Declaring these constructors removes
     * the implicit no-argument constructor, so every instance is built through one of the two.
     */
    public VirtualStoreBean(double latitude, double lontitude, String shopAddress, String shopCity, String shopDistrict, String shopProvince) {
        this.latitude = latitude;
        this.lontitude = lontitude;
        this.shopAddress = shopAddress;
        this.shopCity = shopCity;
        this.shopDistrict = shopDistrict;
        this.shopProvince = shopProvince;
    }


    /**
     * The same as the six-argument form, but it also records an explicit id.
     */
    public VirtualStoreBean(long id, double latitude, double lontitude, String shopAddress, String shopCity, String shopDistrict, String shopProvince) {
        this.id = id;
        this.latitude = latitude;
        this.lontitude = lontitude;
        this.shopAddress = shopAddress;
        this.shopCity = shopCity;
        this.shopDistrict = shopDistrict;
        this.shopProvince = shopProvince;
    }

}

/*
 * Holds a user's delivery location as fastjson fills it from JSON: an id, province, city,
 * district, city code, a detailed address, a display address and coordinates. Most fields are
 * bound to JSON keys with different names, such as "district" to userDistrict and
 * "userAddressLongitude" to userLongitude, so the keys in the annotations are the contract.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserLocationInfoBean extends Bean{


    @JSONField(name = "id")
    public long id;
    @JSONField(name = "district")
    public String userDistrict;
    @JSONField(name = "city")
    public String userCity;
    /**
     * The detailed address and the display address come from two separate keys and are stored
     * independently; neither is derived from the other here.
     */
    @JSONField(name = "userDetailAddressInfo")
    public String userAddress;
    @JSONField(name = "userShowAddressInfo")
    public String userShowAddress;

    @JSONField(name = "userAddressLongitude")
    public double userLongitude; //用户地址经度
    @JSONField(name = "userAddressLatitude")
    public double userLatitude; //用户地址纬度
    @JSONField(name = "province")
    public String userProvince;


    @JSONField(name = "cityCode")
    public String userCityCode;




}

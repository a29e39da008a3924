/*
 * Holds address-related request values: coordinates, a user address id, a road area id and a store
 * id, each with a plain getter and setter. The numeric fields start at 0 and `storeId` at null
 * until set.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;

public class AddressDto extends Bean {
    /**
     * No range check is applied, so a coordinate left at 0 cannot be told apart from one set to 0.
     */
    private double lat;
    private double lng;
    /**
     * 用户收货地址标识
     */
    private long userAddressId;
    private long roadAreaId;
    private String storeId;
    public AddressDto() {
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getRoadAreaId() {
        return roadAreaId;
    }

    public String getStoreId() {
        return storeId;
    }

    public long getUserAddressId() {
        return userAddressId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRoadAreaId(long roadAreaId) {
        this.roadAreaId = roadAreaId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserAddressId(long userAddressId) {
        this.userAddressId = userAddressId;
    }
}

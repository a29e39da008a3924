/*
 * Carries one nearby place for the map address picker: a coordinate pair plus a title and the
 * province, city, district and address text, filled and read through plain accessors.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * A nearby place (from an AMap POI search) listed on the map address picker.
 */
public class LocationInfoBean extends Bean {

    /**
     * Both coordinates stay 0.0 until set, which is itself a valid point, so an unset bean cannot
     * be told apart by these values from a place at 0,0.
     */
    private double lat;
    private double lon;
    /**
     * Display name of the place, kept apart from the address text below.
     */
    private String title;
    private String province;
    private String city;
    private String district;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Two doubles, set through the constructor or the setters; a bean left empty reports 0,0 rather
 * than "no location".
 */
package com.jy.t11.core.bean;

/**
 * The user's position handed to H5 pages as JSON.
 */
public class UserLocationBean extends Bean {

    private double latitude;
    private double longitude;

    public UserLocationBean() {
    }

    public UserLocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

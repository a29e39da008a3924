/*
 * Holds two text fields, title and context, the icon and image strings, and three int counters:
 * points, serialTimes and sharePoints. Nothing links the counters to each other. Each value is
 * stored as set, with the ints defaulting to 0 and the strings to null.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class SignBean extends Bean {

    private String context;

    private String icon;

    private String image;

    private int points;

    private int serialTimes;

    private int sharePoints;

    private String title;

    public String getContext() {
        return context;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getPoints() {
        return points;
    }

    public int getSerialTimes() {
        return serialTimes;
    }

    public int getSharePoints() {
        return sharePoints;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSerialTimes(int serialTimes) {
        this.serialTimes = serialTimes;
    }

    public void setSharePoints(int sharePoints) {
        this.sharePoints = sharePoints;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Carries the reserve page configuration as a plain data bean: a page name, background and share
 * image strings, three int switches, a session start time and a sub code. Every field has a plain
 * getter and setter, and toString prints only a subset of the fields.
 */
package com.jy.t11.reserve.bean;

import com.jy.t11.core.bean.Bean;

/**
 *   "pageName": "精选预定",
 * "backgroundImgs":"精选预定背景图",
 * "newBackgroundImgs": "精选预定背景图",
 * "shareImgs": "绿券预定",
 * "showRecommend": 0,
 * "showCycleReserve": 0,
 * "showReserve": 1,
 * "appSessionStartTime"
 * subCode 园区subCode
 *
 */

public class ReserveConfigurationBean extends Bean {

    private long appSessionStartTime;
    /**
     * Image fields are plain strings; the class neither parses nor validates them.
     */
    private String backgroundImgs;
    /**
     * Kept separately from backgroundImgs; nothing here links the two or falls back from one to
     * the other.
     */
    private String newBackgroundImgs;
    private String pageName;
    private String shareImgs;
    /**
     * The show switches are ints rather than booleans, matching the sample values 0 and 1 in the
     * class comment; the class does not check their range.
     */
    private int showCycleReserve;
    private int showRecommend;
    private int showReserve;
    private String subCode;


    public long getAppSessionStartTime() {
        return appSessionStartTime;
    }

    public String getBackgroundImgs() {
        return backgroundImgs;
    }

    public String getNewBackgroundImgs() {
        return newBackgroundImgs;
    }

    public String getPageName() {
        return pageName;
    }

    public String getShareImgs() {
        return shareImgs;
    }

    public int getShowCycleReserve() {
        return showCycleReserve;
    }

    public int getShowRecommend() {
        return showRecommend;
    }

    public int getShowReserve() {
        return showReserve;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setAppSessionStartTime(long appSessionStartTime) {
        this.appSessionStartTime = appSessionStartTime;
    }

    public void setBackgroundImgs(String backgroundImgs) {
        this.backgroundImgs = backgroundImgs;
    }

    public void setNewBackgroundImgs(String newBackgroundImgs) {
        this.newBackgroundImgs = newBackgroundImgs;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setShareImgs(String shareImgs) {
        this.shareImgs = shareImgs;
    }

    public void setShowCycleReserve(int showCycleReserve) {
        this.showCycleReserve = showCycleReserve;
    }

    public void setShowRecommend(int showRecommend) {
        this.showRecommend = showRecommend;
    }

    public void setShowReserve(int showReserve) {
        this.showReserve = showReserve;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    @Override
    public String toString() {
        // Leaves out newBackgroundImgs and shareImgs, so those two values never appear in the
        // printed form.
        return "ReserveConfigurationBean{" +
                "pageName='" + pageName + '\'' +
                ", backgroundImgs='" + backgroundImgs + '\'' +
                ", showRecommend=" + showRecommend +
                ", showReserve=" + showReserve +
                ", showCycleReserve=" + showCycleReserve +
                ", appSessionStartTime=" + appSessionStartTime +
                ", subCode='" + subCode + '\'' +
                '}';
    }
}

/*
 * Holds the common status part of a server reply: a return status and message, plus an optional
 * title and url. Subclasses such as CityDistrictOfShopBean add their own payload fields on top.
 */
package com.jy.t11.core.bean;

public class ApiBean extends Bean {

    private String rtnMsg;
    private String rtnStatus;

    private String title;
    private String url;

    public String getRtnMsg() {
        return rtnMsg;
    }

    public String getRtnStatus() {
        return rtnStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    public void setRtnStatus(String rtnStatus) {
        this.rtnStatus = rtnStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints all four fields in a fixed order, writing null for any field that was never set.
     */
    @Override
    public String toString() {
        return "ApiBean{" + "rtnStatus='" + rtnStatus + '\'' + ", rtnMsg='" + rtnMsg + '\'' + ", url='" + url + '\'' + ", title='" + title + '\'' + '}';
    }
}

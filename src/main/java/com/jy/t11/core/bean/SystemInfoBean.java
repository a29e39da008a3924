/*
 * The version code is kept as a string like the version name, so it goes into the JSON as text,
 * not as a number. netType stays 0 until it is set, which differs from the -1 no-network value.
 */
package com.jy.t11.core.bean;

/**
 * App and network facts handed to H5 pages as JSON.
 */
public class SystemInfoBean extends Bean {

    private String appVersionCode;
    private String appVersionName;
    /**
     * Network type, -1 when there is no network.
     */
    private int netType;

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }
}

/*
 * Bundles a city code, an int location state and the currently chosen site id into one parameter
 * object. The only constructor sets all three values, and setters allow each one to be changed
 * later.
 */
package com.jy.t11.core.bean;

public class CloudUniParam extends Bean {

    /**
     * 行政区域
     */
    private String cityCode;

    /**
     * 定位状态
     */
    private int areaState;

    /**
     * 当前客户选择站点
     */
    private String type_current_locationId;

    /**
     * The arguments come in the order cityCode, areaState, then site id. Swapping the two String
     * arguments still compiles, so a call with them reversed goes unnoticed.
     */
    public CloudUniParam(String cityCode,int areaState,String type_current_locationId) {
        this.cityCode   =   cityCode;
        this.areaState  =   areaState;
        this.type_current_locationId    =   type_current_locationId;
    }

    public int getAreaState() {
        return areaState;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getType_current_locationId() {
        return type_current_locationId;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setType_current_locationId(String type_current_locationId) {
        this.type_current_locationId = type_current_locationId;
    }
}

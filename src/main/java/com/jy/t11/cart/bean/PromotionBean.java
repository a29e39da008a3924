/*
 * Stores one record's fields as private properties with matching getters and setters and no logic
 * beyond assignment. Several names and types repeat those in PayProductBean.PromtSkuDtoListBean
 * (type, label, adword, reason, beginTime, endTime, useCoupon), so changing a field type in one
 * class may need the same change in the other to keep values interchangeable. Unset int and long
 * fields read 0 and unset strings read null.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class PromotionBean extends Bean {

    /**
     * id is long while version and the status fields are int; storeId, unlike the numeric id, is
     * kept as a string.
     */
    private long id;
    private String storeId;
    /**
     * version is stored and returned unchanged; nothing here increments or compares it.
     */
    private int version;
    private int type;
    private String name;
    private String label;
    private String adword;
    private String reason;
    private int sites;
    private int shareFlag;
    private String createBy;
    private String updateBy;
    /**
     * createDate, updateDate, beginTime and endTime are all long values stored without unit
     * conversion or ordering checks.
     */
    private long createDate;
    private long updateDate;
    /**
     * delFlag, checkStatus, shareFlag and useCoupon are plain int codes that this class never
     * interprets, so any meaning is applied by callers and 0 is what an unset field reports.
     */
    private int delFlag;
    private long beginTime;
    private long endTime;
    private int checkStatus;
    private int useCoupon;

    public String getAdword() {
        return adword;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public int getSites() {
        return sites;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getType() {
        return type;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public int getVersion() {
        return version;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setSites(int sites) {
        this.sites = sites;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

/*
 * Carries a campaign record as plain properties. These include app, VIP-code, small and share
 * image URLs, creator and updater fields with long timestamps, and a daily per-user limit. It also
 * has delete flag, status, type and version codes, and a receive window bounded by two long times.
 * The isNewRecord flag is the only shared state, and two getter and setter pairs read and write
 * it.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class GiftInviteBean extends Bean {
    private String appImgUrl;
    private String appVipcodeImgUrl;
    private String createBy;
    private long createDate;
    /**
     * Defaults to 0 when absent.
     */
    private int dayUserLimit;
    private int delFlag;
    private long id;
    private String imgUrl;
    private String imgUrlMin;
    private String imgUrlShare;
    /**
     * Backs both isIsNewRecord/setIsNewRecord and isNewRecord/setNewRecord, so a write through
     * either pair changes what both getters return.
     */
    private boolean isNewRecord;
    private String name;
    /**
     * The two window bounds are stored as given; nothing here checks their order.
     */
    private long receiveBeginTime;//领取开始时间
    private long receiveEndTime;//领取结束时间
    private int status;//状态
    private int type;//类型
    private String updateBy;
    private long updateDate;
    private int version;

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public String getAppVipcodeImgUrl() {
        return appVipcodeImgUrl;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDayUserLimit() {
        return dayUserLimit;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlMin() {
        return imgUrlMin;
    }

    public String getImgUrlShare() {
        return imgUrlShare;
    }

    public String getName() {
        return name;
    }

    public long getReceiveBeginTime() {
        return receiveBeginTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public int getStatus() {
        return status;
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

    public int getVersion() {
        return version;
    }

    /**
     * Under JavaBeans naming this getter exposes a property called isNewRecord, while
     * isNewRecord() exposes one called newRecord; both return the same field.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    public void setAppVipcodeImgUrl(String appVipcodeImgUrl) {
        this.appVipcodeImgUrl = appVipcodeImgUrl;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDayUserLimit(int dayUserLimit) {
        this.dayUserLimit = dayUserLimit;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlMin(String imgUrlMin) {
        this.imgUrlMin = imgUrlMin;
    }

    public void setImgUrlShare(String imgUrlShare) {
        this.imgUrlShare = imgUrlShare;
    }

    /**
     * Writes the same field as setNewRecord, so the last call to either one wins.
     */
    public void setIsNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Pairs with isNewRecord() under the property name newRecord.
     */
    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setReceiveBeginTime(long receiveBeginTime) {
        this.receiveBeginTime = receiveBeginTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setVersion(int version) {
        this.version = version;
    }
}

/*
 * Holds one message entry as fastjson binds it through its setters, with no logic beyond field
 * access. It carries text in messageHead and two content strings, status flags as ints, a target
 * pair, image and video urls, and the sending store and location. Its ten fields shared with
 * MessageTypeBean keep the same names and types, but neither class extends the other, so copying
 * between them is done field by field.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 消息列表
 */

public class MessageBean extends Bean {

    private String storeId;
    /**
     * targetType and targetId together name what the message points at; both are kept as sent and
     * never checked against each other.
     */
    private int targetType;
    private long targetId;
    /**
     * delFlag, readFlag and expired are ints rather than booleans and are stored as sent; nothing
     * here maps their values.
     */
    private int delFlag;
    private String messageHead;
    private String messageContent1;
    private String messageContent2;
    /**
     * A long, like targetId and id; JSON without this key leaves it at 0.
     */
    private long createDate;
    private int readFlag;
    /**
     * id is a long while recordId below is a String, and the two are set independently.
     */
    private long id;
    private String recordId;
    private String headImgUrl;
    private int expired;
    private String imgUrl;
    private String locationId;
    private int type;
    /**
     * The only video field; a message sent without it keeps null here.
     */
    private String videoUrl;

    public long getCreateDate() {
        return createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getExpired() {
        return expired;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMessageContent1() {
        return messageContent1;
    }

    public String getMessageContent2() {
        return messageContent2;
    }

    public String getMessageHead() {
        return messageHead;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStoreId() {
        return storeId;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMessageContent1(String messageContent1) {
        this.messageContent1 = messageContent1;
    }

    public void setMessageContent2(String messageContent2) {
        this.messageContent2 = messageContent2;
    }

    public void setMessageHead(String messageHead) {
        this.messageHead = messageHead;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

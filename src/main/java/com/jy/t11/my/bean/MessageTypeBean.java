/*
 * Holds one entry of a message-type list as fastjson binds it through its setters, with no logic
 * beyond field access. Its ten fields are a subset of MessageBean's, with the same names and
 * types.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 消息类型
 */

public class MessageTypeBean extends Bean {

    /**
     * delFlag and readFlag are ints stored as sent; nothing here turns them into booleans.
     */
    private int delFlag;
    private String messageContent1;
    private String messageContent2;
    private int readFlag;
    /**
     * targetId and id are longs, and targetType and type are separate ints, so the target's kind
     * is a different value from the entry's type.
     */
    private long targetId;
    private long id;
    private int targetType;
    private String messageHead;
    /**
     * A single image url; unlike MessageBean, this class has no headImgUrl or videoUrl.
     */
    private String imgUrl;
    private int type;

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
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

    public long getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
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

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }
}

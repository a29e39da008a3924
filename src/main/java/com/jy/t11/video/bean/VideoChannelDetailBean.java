/*
 * Carries one channel's details as a plain data object. Every field is public and is also mirrored
 * by a getter and setter, so callers may read or write it either way. likeFlag and originLikeFlag
 * are stored side by side, which lets a caller keep an earlier value next to the current one;
 * nothing in this class keeps the two in step.
 */
package com.jy.t11.video.bean;

import com.jy.t11.core.bean.Bean;

public class VideoChannelDetailBean extends Bean {
    public String avatar;
    public String channelDesc;
    /**
     * channelId is a String here, while the content list bean holds its ids as long values.
     */
    public String channelId;
    /**
     * channelLikeCount and contentLikeCount are separate counters, and neither setter checks for
     * negative values.
     */
    public int channelLikeCount;
    public String channelName;
    public int contentLikeCount;
    public int likeFlag;
    public int originLikeFlag;
    public String remark;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelLikeCount() {
        return channelLikeCount;
    }

    public void setChannelLikeCount(int channelLikeCount) {
        this.channelLikeCount = channelLikeCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getContentLikeCount() {
        return contentLikeCount;
    }

    public void setContentLikeCount(int contentLikeCount) {
        this.contentLikeCount = contentLikeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getOriginLikeFlag() {
        return originLikeFlag;
    }

    public void setOriginLikeFlag(int originLikeFlag) {
        this.originLikeFlag = originLikeFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Holds one entry of a channel's content list as a JSON-mapped data object. Its private fields are
 * reached through getter and setter pairs, and one public field is bound by name to the payload's
 * videoDuration key. Fastjson's JSONField annotation maps that key, so the Java field name can
 * differ from the JSON name.
 */
package com.jy.t11.video.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

/**
 * Extends the shared Bean base type, so it can be passed wherever that base is expected.
 */
public class VideoChannelContentListBean extends Bean {
    private String channelAvatar;
    private String channelName;
    /**
     * id and videoId are separate long values that the getters return unchanged; either one is
     * zero if it was never set.
     */
    private long id;
    private String imgUrl;
    private String label;
    private int likeCount;
    /**
     * likeFlag is kept as an int rather than a boolean, and the setter enforces no range on it.
     */
    private int likeFlag;
    private String title;
    private int type;
    private long videoId;
    /**
     * mVideoDuration has no getter or setter; the annotation alone binds it to videoDuration, and
     * it stays a String rather than a number.
     */
    @JSONField(name = "videoDuration")
    public String mVideoDuration;

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public void setChannelAvatar(String channelAvatar) {
        this.channelAvatar = channelAvatar;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}

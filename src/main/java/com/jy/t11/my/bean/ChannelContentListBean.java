/*
 * Content list entry with private fields and plain accessors. The one exception is mVideoDuration,
 * a public field bound to the JSON key "videoDuration" with no accessor. likeCount and likeFlag
 * are set independently; nothing here changes the count when the flag changes.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class ChannelContentListBean extends Bean {

    private String channelAvatar;
    private String channelName;
    private long id;
    private String imgUrl;
    private String label;
    private int likeCount;
    private int likeFlag;
    @JSONField(name = "videoDuration")
    public String mVideoDuration;
    private String recipeMakeTime;//菜谱制作时长
    private String title;

    /**
     * type : 0
     * 1 图文 2 视频 3 菜谱
     */

    private int type;
    /**
     * A long that stays 0 when never set, the same as the other numeric fields.
     */
    private long videoId;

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

    public String getRecipeMakeTime() {
        return recipeMakeTime;
    }

    public void setRecipeMakeTime(String recipeMakeTime) {
        this.recipeMakeTime = recipeMakeTime;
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

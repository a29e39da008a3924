/*
 * Holds one video ad entry and its live-stream counterpart. The video side has a name,
 * description, image and link; the live-stream side has a name, summary and cover. Every field is
 * private and reached only through its getter and setter, with no other logic.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class HomeVideoBean extends Bean {

    private String desc; // 描述
    private String imgUrl; // 图片地址
    private String name; // 视频名称
    /**
     * targetIds is a single String, not a list, and it holds the video link as given.
     */
    private String targetIds; // 视频链接
    private String vlogImgUrl; // 直播封面
    private String vlogName; // 直播名称
    private String vlogDesc;//概述

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getTargetIds() {
        return targetIds;
    }

    public String getVlogDesc() {
        return vlogDesc;
    }

    public String getVlogImgUrl() {
        return vlogImgUrl;
    }

    public String getVlogName() {
        return vlogName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public void setVlogDesc(String vlogDesc) {
        this.vlogDesc = vlogDesc;
    }

    public void setVlogImgUrl(String vlogImgUrl) {
        this.vlogImgUrl = vlogImgUrl;
    }

    public void setVlogName(String vlogName) {
        this.vlogName = vlogName;
    }
}

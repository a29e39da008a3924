/*
 * Data holder of sixteen private fields, each read and written only through its own getter and
 * setter, with no logic between them. ActiveResBean carries a list of these. Unset int and long
 * fields read as 0 and unset strings as null, so a 0 here cannot be told apart from a value that
 * was never set.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class ActiveBean extends Bean {

    private int channel;
    private String desc;
    /**
     * The id is a long, while storeId, locationId and targetId are held as strings.
     */
    private long id;
    private int imgType;
    private String imgUrl;
    private int index;
    private int linkType;
    private String locationId;
    private String mainTitle;
    private String name;
    private String storeId;
    private String subTitle;
    private String targetId;
    /**
     * A single String, separate from targetId; no code here splits it or relates it to targetId.
     */
    private String targetIds;
    private int targetType;
    private int type;

    /**
     * Explicit no-argument constructor; every field keeps its default until a setter runs.
     */
    public ActiveBean() {
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

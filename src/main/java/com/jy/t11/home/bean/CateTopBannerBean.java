/*
 * A plain data holder of twelve private fields, each with a getter and setter, and no other logic.
 * The fields are an image URL, a name, a description, a background colour, an index and channel,
 * location and store ids, a type, and a target given by targetType with targetId or targetIds.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

public class CateTopBannerBean extends Bean {

    /**
     * Kept as text; this class does not parse or check the colour format.
     */
    private String backgroundColor;
    private int channel;
    private String desc;
    private String imgUrl;
    /**
     * Stored as given; this class applies no ordering by index.
     */
    private int index;
    private String locationId;
    private String name;
    private String storeId;
    /**
     * The single id is a plain String, stored as given.
     */
    private String targetId;
    /**
     * A separate String from targetId; this class does not split it or relate the two.
     */
    private String targetIds;
    /**
     * The meaning of the int codes is not set here; callers decide how targetType and type are
     * read.
     */
    private int targetType;
    private int type;


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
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

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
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

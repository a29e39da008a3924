/*
 * Carries banner display data as plain properties: strings for color, text, image and ids, and
 * ints for channel, floor, index, name, target type and type. Each getter returns its field and
 * each setter overwrites it with no checks, so callers get back exactly what was stored.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

public class GroupBannerBean extends Bean {
    private String backgroundColor;
    /**
     * Primitive int fields such as this read 0 until set, so a stored 0 cannot be told apart from
     * a value never supplied.
     */
    private int channel;
    private String desc;
    private int floor;
    private String floorName;
    private String imgUrl;
    private int index;
    private String locationId;
    /**
     * Held as an int, not text, so getName and setName pass ints.
     */
    private int name;
    private String storeId;
    /**
     * targetId and targetIds are two independent strings, and nothing here splits targetIds or
     * keeps it consistent with targetId.
     */
    private String targetId;
    private String targetIds;
    /**
     * targetType and type are separate ints, each set on its own, and no relation between them is
     * enforced here.
     */
    private int targetType;
    private int type;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getFloor() {
        return floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetIds() {
        return targetIds;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetIds(String targetIds) {
        this.targetIds = targetIds;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }
}

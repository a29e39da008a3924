/*
 * Holds one red-packet campaign record as plain data: a flat set of scalar properties for the
 * campaign itself, one LuckyPacketDto with its display values, and a list of
 * LuckyPacketCouponDtoBean entries. Nothing here validates or computes anything; every method
 * either returns a field or overwrites it, so values are exactly what the last setter call or
 * direct assignment left. The two nested types are static, so a mapper or caller can build them
 * without an enclosing RedPacketBean and then attach them through setLuckyPacketDto and
 * setLuckyPacketCouponDtoList. Until set, strings and nested references are null, numbers are 0
 * and isNewRecord is false.
 */
package com.jy.t11.core.bean;

import java.util.List;

/**
 * The key list in the comment below matches the field names one to one, so a name-based mapper can
 * fill this class without renaming; the values shown there are not applied by any code, and fields
 * start at Java defaults.
 */
public class RedPacketBean extends Bean {

    /**
     * createBy :
     * createDate : 0
     * dayUserLimit : 0
     * delFlag : 0
     * id : 0
     * imgUrl :
     * imgUrlMin :
     * imgUrlShare :
     * isNewRecord : true
     * luckyPacketCouponDtoList : [{"couponCode":"","luckyFlag":0,"publishId":0,"totalNum":0}]
     * luckyPacketDto : {"appContent":"","appShareImg":"","appTitle":"","backgroundImg":"","effectShareDay":0,"luckyNum":0,"popContent":"","popImg":"","popTitle":"","publishId":0,"ruleImg":"","xcxShareImg":"","xcxTitle":""}
     * name :
     * receiveBeginTime : 0
     * receiveEndTime : 0
     * status : 0
     * type : 0
     * updateBy :
     * updateDate : 0
     * version : 0
     */

    private String createBy;
    /**
     * createDate, receiveBeginTime, receiveEndTime and updateDate are held as long; no code here
     * checks that the receive window begins before it ends, so callers comparing them must handle
     * an inverted or all-zero range themselves.
     */
    private long createDate;
    private int dayUserLimit;
    private int delFlag;
    /**
     * id is a long while both nested types carry publishId as an int, so a value above 2147483647
     * fits here but would not fit in publishId.
     */
    private long id;
    private String imgUrl;
    private String imgUrlMin;
    private String imgUrlShare;
    /**
     * The field is isNewRecord but the accessors are isNewRecord() and setNewRecord(boolean), so
     * JavaBeans-style introspection sees a property named newRecord, while a mapper that binds
     * fields directly uses the name isNewRecord.
     */
    private boolean isNewRecord;
    private String name;
    private long receiveBeginTime;
    private long receiveEndTime;
    private int status;
    private int type;
    private String updateBy;
    private long updateDate;
    private int version;
    /**
     * Unlike the other fields these two are public, so code can read or replace them without going
     * through the accessors below; both stay null until assigned.
     */
    public LuckyPacketDto luckyPacketDto;
    public List<LuckyPacketCouponDtoBean> luckyPacketCouponDtoList;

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

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every other holder of this bean.
     */
    public List<LuckyPacketCouponDtoBean> getLuckyPacketCouponDtoList() {
        return luckyPacketCouponDtoList;
    }

    public LuckyPacketDto getLuckyPacketDto() {
        return luckyPacketDto;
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

    public boolean isNewRecord() {
        return isNewRecord;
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
     * Keeps the caller's list reference as is: later edits to that list show up here, and passing
     * null clears it.
     */
    public void setLuckyPacketCouponDtoList(List<LuckyPacketCouponDtoBean> luckyPacketCouponDtoList) {
        this.luckyPacketCouponDtoList = luckyPacketCouponDtoList;
    }

    public void setLuckyPacketDto(LuckyPacketDto luckyPacketDto) {
        this.luckyPacketDto = luckyPacketDto;
    }

    public void setName(String name) { this.name = name; }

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

    /**
     * One coupon entry in the campaign's coupon list; its fields are public and also have
     * accessors. luckyFlag is an int rather than a boolean and neither it nor totalNum is
     * range-checked, so any value, including negative counts, is stored unchanged.
     */
    public static class LuckyPacketCouponDtoBean extends Bean{
        /**
         * couponCode :
         * luckyFlag : 0
         * publishId : 0
         * totalNum : 0
         */

        public String couponCode;
        public int luckyFlag;
        public int publishId;
        public int totalNum;

        public String getCouponCode() {
            return couponCode;
        }

        public int getLuckyFlag() {
            return luckyFlag;
        }

        public int getPublishId() {
            return publishId;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setLuckyFlag(int luckyFlag) {
            this.luckyFlag = luckyFlag;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    /**
     * Per-campaign settings made of ten String fields and three int fields, all public and all
     * mirrored by accessors. Every value is stored as given; an empty string and null stay
     * distinct, so callers must check for both before showing a text or loading an image.
     */
    public static class LuckyPacketDto extends Bean {
        /**
         * appContent :
         * appShareImg :
         * appTitle :
         * backgroundImg :
         * effectShareDay : 0
         * luckyNum : 0
         * popContent :
         * popImg :
         * popTitle :
         * publishId : 0
         * ruleImg :
         * xcxShareImg :
         * xcxTitle :
         */

        public String appContent;
        public String appShareImg;
        public String appTitle;
        public String backgroundImg;
        /**
         * effectShareDay and luckyNum are plain ints with no range check, so 0 or negative values
         * pass through as given.
         */
        public int effectShareDay;
        public int luckyNum;
        public String popContent;
        public String popImg;
        public String popTitle;
        /**
         * This publishId has the same name as the field in each LuckyPacketCouponDtoBean, but
         * nothing here keeps the two in step, so code linking coupons to this record must compare
         * them itself.
         */
        public int publishId;
        public String ruleImg;
        public String xcxShareImg;
        public String xcxTitle;

        public String getAppContent() {
            return appContent;
        }

        public String getAppShareImg() {
            return appShareImg;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public int getEffectShareDay() {
            return effectShareDay;
        }

        public int getLuckyNum() {
            return luckyNum;
        }

        public String getPopContent() {
            return popContent;
        }

        public String getPopImg() {
            return popImg;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public int getPublishId() {
            return publishId;
        }

        public String getRuleImg() {
            return ruleImg;
        }

        public String getXcxShareImg() {
            return xcxShareImg;
        }

        public String getXcxTitle() {
            return xcxTitle;
        }

        public void setAppContent(String appContent) {
            this.appContent = appContent;
        }

        public void setAppShareImg(String appShareImg) {
            this.appShareImg = appShareImg;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public void setEffectShareDay(int effectShareDay) {
            this.effectShareDay = effectShareDay;
        }

        public void setLuckyNum(int luckyNum) {
            this.luckyNum = luckyNum;
        }

        public void setPopContent(String popContent) {
            this.popContent = popContent;
        }

        public void setPopImg(String popImg) {
            this.popImg = popImg;
        }

        public void setPopTitle(String popTitle) {
            this.popTitle = popTitle;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public void setRuleImg(String ruleImg) {
            this.ruleImg = ruleImg;
        }

        public void setXcxShareImg(String xcxShareImg) {
            this.xcxShareImg = xcxShareImg;
        }

        public void setXcxTitle(String xcxTitle) {
            this.xcxTitle = xcxTitle;
        }
    }
}

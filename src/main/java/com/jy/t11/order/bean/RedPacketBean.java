/*
 * Describes a red packet campaign and the coupons it gives out: audit fields, receive window,
 * status and type codes, images, a per-user daily limit, nested share and pop-up settings in
 * LuckyPacketDto, and a list of coupon entries. Every field is private with a plain getter and
 * setter, except in LuckyPacketCouponDtoBean, whose fields are public as well as having accessors.
 * Setters store values and references unchanged, with no range or null checks, so lists and nested
 * objects are shared with whoever passed them.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class RedPacketBean extends Bean {


    /**
     * createDate : 1545379596000
     * delFlag : 0
     * id : 2
     * isNewRecord : false
     * luckyPacketCouponDtoList : [{"couponCode":"AOK577721B","luckyFlag":1,"publishId":101,"totalNum":4},{"couponCode":"AMA257214I","luckyFlag":1,"publishId":102,"totalNum":4},{"couponCode":"AOK577721B","luckyFlag":1,"publishId":103,"totalNum":4},{"couponCode":"AOK577721B","luckyFlag":1,"publishId":104,"totalNum":4},{"couponCode":"AOK577721B","luckyFlag":0,"publishId":0,"totalNum":6}]
     * name : 临时口令红包
     * receiveBeginTime : 1543214400000
     * receiveEndTime : 1545206400000
     * status : 7
     * type : 2
     * updateDate : 1545379596000
     * version : 1
     */

    private String createBy;
    /**
     * createDate, updateDate and the two receive bounds are raw long values, and this class does
     * no conversion on them.
     */
    private long createDate;
    /**
     * delFlag, status and type are bare ints with no constants or checks here, so any value the
     * source sends is kept as is.
     */
    private int delFlag;
    private long id;
    private String imgUrl;
    private String imgUrlMin;
    private String imgUrlShare;
    /**
     * This boolean has an is prefix; it is read by isNewRecord() and written by setNewRecord(), so
     * the setter name drops the prefix.
     */
    private boolean isNewRecord;
    /**
     * luckyPacketDto is a single nested settings object, separate from the coupon list, and either
     * one may be null on its own.
     */
    private LuckyPacketDto luckyPacketDto;
    private String name;
    /**
     * The class does not check that receiveBeginTime comes before receiveEndTime, so a caller
     * comparing against the current time must handle a reversed window or a zero bound itself.
     */
    private long receiveBeginTime;
    private long receiveEndTime;
    private int status;
    private int type;
    private long updateDate;
    private String updateBy;
    /**
     * Holds the coupons for this campaign. It stays null until it is set or parsed, so code that
     * iterates it needs a null check.
     */
    private List<LuckyPacketCouponDtoBean> luckyPacketCouponDtoList;
    /**
     * version is an int copied from the source; nothing here increments or compares it.
     */
    private int version;
    /**
     * 限制领取次数
     */
    private int dayUserLimit;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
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

    public String getImgUrlMin() {
        return imgUrlMin;
    }

    public void setImgUrlMin(String imgUrlMin) {
        this.imgUrlMin = imgUrlMin;
    }

    public String getImgUrlShare() {
        return imgUrlShare;
    }

    public void setImgUrlShare(String imgUrlShare) {
        this.imgUrlShare = imgUrlShare;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public LuckyPacketDto getLuckyPacketDto() {
        return luckyPacketDto;
    }

    public void setLuckyPacketDto(LuckyPacketDto luckyPacketDto) {
        this.luckyPacketDto = luckyPacketDto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getReceiveBeginTime() {
        return receiveBeginTime;
    }

    public void setReceiveBeginTime(long receiveBeginTime) {
        this.receiveBeginTime = receiveBeginTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public List<LuckyPacketCouponDtoBean> getLuckyPacketCouponDtoList() {
        return luckyPacketCouponDtoList;
    }

    public void setLuckyPacketCouponDtoList(List<LuckyPacketCouponDtoBean> luckyPacketCouponDtoList) {
        this.luckyPacketCouponDtoList = luckyPacketCouponDtoList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDayUserLimit() {
        return dayUserLimit;
    }

    public void setDayUserLimit(int dayUserLimit) {
        this.dayUserLimit = dayUserLimit;
    }

    /**
     * Groups the app, share and pop-up text and image strings for a campaign, along with two int
     * counts and a publish id; like its outer class, it extends Bean.
     */
    public static class LuckyPacketDto extends Bean{
        /**
         * appContent : sdfasdgfdssdg
         * appTitle : juju
         * effectShareDay : 100
         * luckyNum : 2
         * popContent : 这里是title
         * popTitle : 呱姐送福利啦！
         * publishId : 0
         * xcxTitle : sadfgsathrghfghgfd
         */

        private String appContent;
        private String appShareImg;
        private String appTitle;
        private String backgroundImg;
        /**
         * effectShareDay and luckyNum are ints with no bounds checked here.
         */
        private int effectShareDay;
        private int luckyNum;
        private String popContent;
        private String popImg;
        private String popTitle;
        /**
         * publishId is a long here, while LuckyPacketCouponDtoBean keeps its publishId as an int.
         */
        private long publishId;
        private String ruleImg;
        private String xcxShareImg;
        private String xcxTitle;

        public String getAppContent() {
            return appContent;
        }

        public void setAppContent(String appContent) {
            this.appContent = appContent;
        }

        public String getAppShareImg() {
            return appShareImg;
        }

        public void setAppShareImg(String appShareImg) {
            this.appShareImg = appShareImg;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public int getEffectShareDay() {
            return effectShareDay;
        }

        public void setEffectShareDay(int effectShareDay) {
            this.effectShareDay = effectShareDay;
        }

        public int getLuckyNum() {
            return luckyNum;
        }

        public void setLuckyNum(int luckyNum) {
            this.luckyNum = luckyNum;
        }

        public String getPopContent() {
            return popContent;
        }

        public void setPopContent(String popContent) {
            this.popContent = popContent;
        }

        public String getPopImg() {
            return popImg;
        }

        public void setPopImg(String popImg) {
            this.popImg = popImg;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public void setPopTitle(String popTitle) {
            this.popTitle = popTitle;
        }

        public long getPublishId() {
            return publishId;
        }

        /**
         * Takes an int and widens it into the long field, so this setter accepts only values in
         * int range even though the getter returns a long.
         */
        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public String getRuleImg() {
            return ruleImg;
        }

        public void setRuleImg(String ruleImg) {
            this.ruleImg = ruleImg;
        }

        public String getXcxShareImg() {
            return xcxShareImg;
        }

        public void setXcxShareImg(String xcxShareImg) {
            this.xcxShareImg = xcxShareImg;
        }

        public String getXcxTitle() {
            return xcxTitle;
        }

        public void setXcxTitle(String xcxTitle) {
            this.xcxTitle = xcxTitle;
        }
    }

    /**
     * One coupon entry of the campaign: a code, a flag, a publish id and a total count. Its fields
     * are public, so code can bypass the setters, and both routes write the same storage.
     */
    public static class LuckyPacketCouponDtoBean extends Bean{
        /**
         * couponCode : AOK577721B
         * luckyFlag : 1
         * publishId : 101
         * totalNum : 4
         */

        public String couponCode;
        /**
         * luckyFlag is an int with no values defined here; the class only stores what it receives.
         */
        public int luckyFlag;
        public int publishId;
        /**
         * totalNum is stored without checks, so zero or negative counts pass through unchanged.
         */
        public int totalNum;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public int getLuckyFlag() {
            return luckyFlag;
        }

        public void setLuckyFlag(int luckyFlag) {
            this.luckyFlag = luckyFlag;
        }

        public int getPublishId() {
            return publishId;
        }

        /**
         * Writes straight into the public int field that getPublishId returns.
         */
        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}

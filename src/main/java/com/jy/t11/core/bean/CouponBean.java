/*
 * Holds one coupon as parsed from JSON: discount kind and amount, usage limits, validity window,
 * gift details, receive and use status, and a few client-side flags. Almost every member is a
 * stored field behind a getter and setter; isHasVipTip is the one derived result, testing
 * mTplusFlag against 1. Validity appears twice, as long effectBeginTime and effectEndTime and as
 * String beginTime, endTime and effectTimeStr, and the accessors never convert between the two
 * forms. effectNumDay accepts either of two JSON key spellings.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fields without explicit initial values start at 0, false or null. None of the setters validate
 * ranges or cross-check related fields such as bizType and value.
 */
public class CouponBean extends Bean {

    /**
     * 优惠减免类型， 可用值: 1(金额减), 2 (减免百分比)
     */
    private int bizType;
    /**
     * code
     */
    private String code;
    /**
     * couponCode
     */
    private String couponCode;
    /**
     * couponUserId
     */
    private long couponUserId;
    /**
     * cuCode
     */
    private String cuCode;

    /**
     * Public and stored as a String, so it is read directly and any numeric use needs parsing by
     * the caller; it has no getter or setter.
     */
    public String dailyUseLimitCount;

    /**
     * Reads the isExpand field, which starts false and is changed by setExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * effectTimeStr is an independent String that is not built from effectBeginTime or
     * effectEndTime here, so updating the long times leaves this text unchanged.
     */
    public String getEffectTimeStr() {
        return effectTimeStr;
    }

    /**
     * Derived rather than stored: true only when mTplusFlag equals 1, while the default 0, 2 or
     * any other value yields false. There is no matching setter, so change mTplusFlag to change
     * the result.
     */
    public boolean isHasVipTip() {
        return mTplusFlag == 1;
    }

    /**
     * 是否可以全场使用：0：否 1：是
     */
    private boolean canAllUse;
    /**
     * 是否能选择，前端写死
     */
    private boolean checkable;
    /**
     * 是否被选中，前端写死
     */
    private boolean checked;
    /**
     * 优惠券描述
     */
    private String desc;
    /**
     * 生效开始时间
     */
    private long effectBeginTime;
    /**
     * 生效结束时间
     */
    private long effectEndTime;

    /**
     * alternateNames lets fastjson fill this from either effectNumDay or effectNumberDay in the
     * input, so both spellings land in the same field.
     */
    @JSONField(alternateNames = {"effectNumDay", "effectNumberDay"})
    private int effectNumDay;

    private String effectTimeStr;
    /**
     * endTime
     */
    private String endTime;
    /**
     * 优惠券可用品类类型，1：零食，2：生鲜，3：零食+生鲜
     */
    private int firstCate;

    /**
     * 1不支持，2免费
     */
    private int freightReduceType;
    /**
     * giftId
     */
    private int giftId;
    /**
     * giftImg and giftImgUrl are separate fields with separate accessors; setting one never fills
     * the other.
     */
    private String giftImg;
    /**
     * 标签图片Url
     */
    private String giftImgUrl;
    /**
     * 赠品Id
     */
    private String giftSkuId;
    private String giftSkuIdName;
    /**
     * id
     */
    private long id;
    /**
     * 0:不支持与优惠券互斥(无)，1: 支持
     */
    private int interestsFlag;

    private int limitedSku;

    /**
     * 优惠券可用商家类型
     * 来源类型
     * 0:不限制,1:平台,2: 仅商家
     */
    private int merchatFlag;
    /**
     * name
     */
    private String name;
    /**
     * publishId
     */
    private long publishId;
    /**
     * 领取状态  0：未领取 1已领取，
     *
     */
    private int receiveStatus;

    /**
     * 领取状态名称
     */
    private String receiveStatusName;

    /**
     * 优惠券领取时间
     */
    private long receiveTime;
    /**
     * 提示
     */
    private String remark;
    /**
     * sites
     */
    private int sites;
    /**
     * 来源，1:普券，2:es券,3：通上券,4:拼团券,6:积分券,7:第三方券,8:文旅部消费券
     */
    private int sourceLimit;
    /**
     * startFee
     */
    private Double startFee;
    /**
     * 优惠券类型，目前只有0（满减券）
     */
    private int status;

    /**
     * 优惠券使用状态 0:有效,1:使用中,2:已使用,3:已过期
     */
    private int status2;
    /**
     * 可用于哪个门店的优惠券
     */
    private String storeIds;
    /**
     * switchModel
     */
    private int switchModel;

    /**
     * syncFlag
     */
    private int syncFlag;
    /**
     * type
     */
    private int type;
    /**
     * useRuleList
     */
    private String[] useRuleList;
    /**
     * uselessReason
     */
    private String uselessReason;
    /**
     * userId
     */
    private int userId;
    /**
     * 优惠金额或者折扣比例
     */
    private double value;

    /**
     * beginTime is a String declared near the end of the class and is unrelated to the long
     * effectBeginTime; each has its own setter.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public int getBizType() {
        return bizType;
    }

    public String getCode() {
        return code;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public long getCouponUserId() {
        return couponUserId;
    }

    public String getCuCode() {
        return cuCode;
    }

    /**
     * Stored as a long and returned unchanged; the class does no unit or epoch conversion.
     */
    public long getEffectBeginTime() {
        return effectBeginTime;
    }

    public long getEffectEndTime() {
        return effectEndTime;
    }

    public int getEffectNumDay() {
        return effectNumDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFirstCate() {
        return firstCate;
    }

    public int getFreightReduceType() {
        return freightReduceType;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public String getGiftSkuId() {
        return giftSkuId;
    }

    public String getGiftSkuIdName() {
        return giftSkuIdName;
    }

    public long getId() {
        return id;
    }

    public int getInterestsFlag() {
        return interestsFlag;
    }

    public int getLimitedSku() {
        return limitedSku;
    }

    public int getMerchatFlag() {
        return merchatFlag;
    }

    public String getName() {
        return name;
    }

    public long getPublishId() {
        return publishId;
    }

    /**
     * Returns the raw code. receiveStatusName is a separate field and is not derived from it, so
     * the two can disagree if only one is set.
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getReceiveStatusName() {
        return receiveStatusName;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getSites() {
        return sites;
    }

    public int getSourceLimit() {
        return sourceLimit;
    }

    /**
     * Returns the boxed Double, which stays null when the input had no startFee; assigning the
     * result to a double unboxes it and throws NullPointerException in that case.
     */
    public Double getStartFee() {
        return startFee;
    }

    /**
     * status and status2 are separate fields: per their comments one is the coupon kind and the
     * other the use state, so reading the wrong getter gives an unrelated code.
     */
    public int getStatus() {
        return status;
    }

    public int getStatus2() {
        return status2;
    }

    public String getStoreIds() {
        return storeIds;
    }

    public int getSwitchModel() {
        return switchModel;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change the coupon's own rule
     * list; it is null until set.
     */
    public String[] getUseRuleList() {
        return useRuleList;
    }

    public String getUselessReason() {
        return uselessReason;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The meaning of the number depends on bizType: with bizType 1 it is an amount off, and with 2
     * a percentage. This getter returns it raw either way.
     */
    public double getValue() {
        return value;
    }

    public boolean isCanAllUse() {
        return canAllUse;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Writes the String beginTime only; effectBeginTime is untouched.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCanAllUse(boolean canAllUse) {
        this.canAllUse = canAllUse;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponUserId(long couponUserId) {
        this.couponUserId = couponUserId;
    }

    public void setCuCode(String cuCode) {
        this.cuCode = cuCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEffectBeginTime(long effectBeginTime) {
        this.effectBeginTime = effectBeginTime;
    }

    public void setEffectEndTime(long effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public void setEffectNumDay(int effectNumDay) {
        this.effectNumDay = effectNumDay;
    }

    public void setEffectTimeStr(String effectTimeStr) {
        this.effectTimeStr = effectTimeStr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFirstCate(int firstCate) {
        this.firstCate = firstCate;
    }

    public void setFreightReduceType(int freightReduceType) {
        this.freightReduceType = freightReduceType;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public void setGiftSkuId(String giftSkuId) {
        this.giftSkuId = giftSkuId;
    }

    public void setGiftSkuIdName(String giftSkuIdName) {
        this.giftSkuIdName = giftSkuIdName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterestsFlag(int interestsFlag) {
        this.interestsFlag = interestsFlag;
    }

    public void setLimitedSku(int limitedSku) {
        this.limitedSku = limitedSku;
    }

    public void setMerchatFlag(int merchatFlag) {
        this.merchatFlag = merchatFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveStatusName(String receiveStatusName) {
        this.receiveStatusName = receiveStatusName;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSites(int sites) {
        this.sites = sites;
    }

    public void setSourceLimit(int sourceLimit) {
        this.sourceLimit = sourceLimit;
    }

    /**
     * Accepts null, which getStartFee then returns as is.
     */
    public void setStartFee(Double startFee) {
        this.startFee = startFee;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    public void setSwitchModel(int switchModel) {
        this.switchModel = switchModel;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseRuleList(String[] useRuleList) {
        this.useRuleList = useRuleList;
    }

    public void setUselessReason(String uselessReason) {
        this.uselessReason = uselessReason;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * tplus标记
     */
    @JSONField(name = "tplusFlag")
    public int mTplusFlag;


    /**
     * beginTime
     */
    private String beginTime;

    /**
     * Declared last but read by isExpand() above; field order in the class does not matter to Java
     * or to the accessors.
     */
    private boolean isExpand;



}

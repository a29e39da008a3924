/*
 * Holds one group-buy activity record as plain properties: ids, prices, counts, flags, text, and
 * begin and end times. Every getter returns its field unchanged and every setter overwrites it
 * with no validation or derived values, so related fields agree only if callers set them together.
 * The one custom mapping is buyUnit, which fastjson reads and writes through BuyUnitCodec instead
 * of its default handling.
 */
package com.jy.t11.active.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

public class GroupBean extends Bean {
    /**
     * activityRule, adWords, content, desc and shareTitle are free text stored as given, and
     * nothing here formats or trims them.
     */
    private String activityRule ;
    private String adPlaceShareImage ;
    private String adWords ;
    /**
     * beginTime and endTime are separate longs, and no code here checks that endTime is not before
     * beginTime.
     */
    private long beginTime;
    /** 单位，包含大小 **/
    @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    /** 审核状态 **/
    private int checkStatus ;
    /**
     * completeGroupNum and groupNum are independent ints; neither is computed from the other, and
     * both read 0 until set.
     */
    private int completeGroupNum ;
    private String content ;
    /**
     * delFlag, enoughFlag and syncFlag are int flags, not booleans, so any int value can be
     * stored, and they start at 0.
     */
    private int delFlag;
    private int deliveryType;
    private String desc ;
    /** 拼团有效时间 **/
    private double effectiveTime;
    private long endTime;
    private int enoughFlag ;
    private int groupDeliveryType ;
    private int groupNum;
    /**
     * groupPrice and price are both doubles set independently, and no discount or difference is
     * computed here.
     */
    private double groupPrice;
    /**
     * A primitive long id defaults to 0, so an unset id reads as 0 rather than null.
     */
    private long id;

    /** 商品主图 **/
    private String imgUrl;
    /** 活动名称**/
    private String name;
    private double price;
    private String shareTitle;
    /** 商品 **/
    private long skuId;
    private String skuName;
    private int sort ;
    private String storeId;
    private int syncFlag;
    /**
     * timeDesc is text set separately from beginTime and endTime, and it is not derived from them.
     */
    private String timeDesc;
    /**
     * type and typeStr are stored independently, so changing one does not update the other.
     */
    private int type;
    private String typeStr;
    /**
     * useShopTime is an int, not a boolean, and it starts at 0.
     */
    private int useShopTime;
    /** 每个账户限购数量 **/
    private int userLimitCount;

    public String getActivityRule() {
        return activityRule;
    }

    public String getAdPlaceShareImage() {
        return adPlaceShareImage;
    }

    public String getAdWords() {
        return adWords;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * fastjson reads and writes this value through BuyUnitCodec, which is named on the field; the
     * getter itself does no conversion.
     */
    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCompleteGroupNum() {
        return completeGroupNum;
    }

    public String getContent() {
        return content;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returned as a double, while GroupOrderDetailBean keeps its own effectiveTime as an int, so
     * this value may carry a fraction.
     */
    public double getEffectiveTime() {
        return effectiveTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEnoughFlag() {
        return enoughFlag;
    }

    public int getGroupDeliveryType() {
        return groupDeliveryType;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSort() {
        return sort;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public int getUseShopTime() {
        return useShopTime;
    }

    /**
     * A value of 0 is simply what an unset field holds, and this class gives it no special
     * meaning.
     */
    public int getUserLimitCount() {
        return userLimitCount;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setAdPlaceShareImage(String adPlaceShareImage) {
        this.adPlaceShareImage = adPlaceShareImage;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Stores the reference itself, not a copy, so getBuyUnit returns the same object passed here.
     */
    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCompleteGroupNum(int completeGroupNum) {
        this.completeGroupNum = completeGroupNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEffectiveTime(double effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnoughFlag(int enoughFlag) {
        this.enoughFlag = enoughFlag;
    }

    public void setGroupDeliveryType(int groupDeliveryType) {
        this.groupDeliveryType = groupDeliveryType;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setUseShopTime(int useShopTime) {
        this.useShopTime = useShopTime;
    }

    public void setUserLimitCount(int userLimitCount) {
        this.userLimitCount = userLimitCount;
    }
}

/*
 * Holds one group-buy order record: order and group ids, leader details, prices, counts, images,
 * states and many timestamps. Most timestamps appear twice, as a long and as a String, and nothing
 * here converts one into the other. Getters return fields as stored and setters overwrite them
 * without checks. Beyond these plain accessors, the new-record flag and the leader user id each
 * have doubled accessors.
 */
package com.jy.t11.active.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class GroupOrderDetailBean extends Bean {
    /**
     * activityRule, adwards and desc are text held as given, with no formatting applied here.
     */
    private String activityRule;
    private String adwards;
    /** 单位，包含大小 **/
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    /**
     * cancelType, orderState and state are separate ints; none is derived from another, and each
     * reads 0 until set.
     */
    private int cancelType;
    /**
     * completeGroupNum, groupSuccessUserNum, joinAmount, diffAmount and totalAmount are each
     * stored as given. No count here is computed from another, so callers must keep them
     * consistent.
     */
    private int completeGroupNum;

    private String createBy;
    /**
     * createDateStr is not filled from createDate, so a caller who sets only createDate leaves
     * createDateStr null.
     */
    private long createDate;
    /** 下单时间 **/
    private String createDateStr;
    private int delFlag;
    private String desc;
    private int diffAmount;
    /** 当前拼团限制时间 **/
    private int effectiveTime;
    /** 团长订单id **/
    private String firstOrderId;
    /** 团长id **/
    private long firstUserId;
    /** 团长名字 **/
    private String firstUserName;
    /** 拼团成功几天后到达 **/
    private String groupDateStr;
    /**
     * groupDeliveryType and groupType are independent ints, and their values are not checked here.
     */
    private int groupDeliveryType;
    /** 拼团列表id **/
    private String groupId;
    /** 拼团价格 **/
    private double groupPrice;
    private int groupSuccessUserNum;
    /** 拼团类型 **/
    private int groupType;

    /**
     * The list is held by reference: getHeadImgs returns the same list object, so a caller's edits
     * change this bean's contents.
     */
    private List<String> headImgs;
    /**
     * id is a long while groupId, orderId and firstOrderId are Strings; they are separate keys and
     * none is derived from another.
     */
    private long id;
    /**
     * One field sits behind four accessors: isIsNewRecord and isNewRecord both read it, and
     * setIsNewRecord and setNewRecord both write it. Under JavaBeans naming these form two
     * properties, isNewRecord and newRecord, so a mapper may emit or accept the value under either
     * key.
     */
    private boolean isNewRecord;
    private int joinAmount;
    /** 拼团剩余时间 **/
    private int leftTime;
    /**
     * listImg, mainImg, shareImg and skuImg are four independent image strings, so setting one
     * does not fill the others.
     */
    private String listImg;
    private String mainImg;
    /** 成团时间 **/
    private long openDate;
    private String openDateStr;
    /**
     * orderDateStr starts null and stays null unless setOrderDateStr is called, even after
     * setOrderDate.
     */
    private long orderDate;
    private String orderDateStr;
    /** 订单号 **/
    private String orderId;
    private int orderState;
    /** 付款时间 **/
    private long payTime;
    /** 付款时间 **/
    private String payTimeStr;
    /** 原价 **/
    private double price;
    /**
     * promiseShipDate has no String twin, unlike most other timestamps in this class.
     */
    private long promiseShipDate;
    /**
     * promtBeginDate and promtEndDate are separate longs, and no code here checks their order.
     */
    private long promtBeginDate;
    private String promtBeginDateStr;
    private long promtEndDate;
    /**
     * promtEndDateStr is plain text and can differ from promtEndDate if only one of them is
     * updated.
     */
    private String promtEndDateStr;
    /** 活动ID **/
    private long promtId;
    private String shareImg;
    private long skuId;
    private String skuImg ;
    private String skuName;

    /** 拼团状态 **/
    private int state;
    private String storeId;
    private int totalAmount;
    private String updateBy;
    private long updateDate;
    private String updateDateStr;
    /**
     * version is a plain int with no increment logic here, and it changes only through setVersion.
     */
    private int version;

    public String getActivityRule() {
        return activityRule;
    }

    public String getAdwards() {
        return adwards;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public int getCancelType() {
        return cancelType;
    }

    public int getCompleteGroupNum() {
        return completeGroupNum;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiffAmount() {
        return diffAmount;
    }

    /**
     * An int here, while GroupBean keeps its effectiveTime as a double.
     */
    public int getEffectiveTime() {
        return effectiveTime;
    }

    public String getFirstOrderId() {
        return firstOrderId;
    }

    public long getFirstUserId() {
        return firstUserId;
    }

    public String getFirstUserName() {
        return firstUserName;
    }

    public String getGroupDateStr() {
        return groupDateStr;
    }

    public int getGroupDeliveryType() {
        return groupDeliveryType;
    }

    public String getGroupId() {
        return groupId;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public int getGroupSuccessUserNum() {
        return groupSuccessUserNum;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public long getId() {
        return id;
    }

    public int getJoinAmount() {
        return joinAmount;
    }

    /**
     * leftTime is stored as given; nothing here counts it down or derives it from effectiveTime.
     */
    public int getLeftTime() {
        return leftTime;
    }

    public String getListImg() {
        return listImg;
    }

    public String getMainImg() {
        return mainImg;
    }

    public long getOpenDate() {
        return openDate;
    }

    public String getOpenDateStr() {
        return openDateStr;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getOrderDateStr() {
        return orderDateStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public double getPrice() {
        return price;
    }

    public long getPromiseShipDate() {
        return promiseShipDate;
    }

    public long getPromtBeginDate() {
        return promtBeginDate;
    }

    public String getPromtBeginDateStr() {
        return promtBeginDateStr;
    }

    public long getPromtEndDate() {
        return promtEndDate;
    }

    public String getPromtEndDateStr() {
        return promtEndDateStr;
    }

    public long getPromtId() {
        return promtId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getState() {
        return state;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Reads the same field as isNewRecord, and the JavaBeans property it names is isNewRecord.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    /**
     * Reads the same field as isIsNewRecord, exposed as the property newRecord.
     */
    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setAdwards(String adwards) {
        this.adwards = adwards;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public void setCompleteGroupNum(int completeGroupNum) {
        this.completeGroupNum = completeGroupNum;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiffAmount(int diffAmount) {
        this.diffAmount = diffAmount;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFirstOrderId(String firstOrderId) {
        this.firstOrderId = firstOrderId;
    }

    /**
     * fastjson skips this overload when deserializing, so JSON input binds through the long
     * version below. Java callers passing an int still reach it, and the value widens into the
     * long field; for example, setFirstUserId(42) stores 42L.
     */
    @JSONField(deserialize = false)
    public void setFirstUserId(int firstUserId) {
        this.firstUserId = firstUserId;
    }

    /**
     * This is the overload fastjson uses for firstUserId, and it takes the full long range.
     */
    public void setFirstUserId(long firstUserId) {
        this.firstUserId = firstUserId;
    }

    public void setFirstUserName(String firstUserName) {
        this.firstUserName = firstUserName;
    }

    public void setGroupDateStr(String groupDateStr) {
        this.groupDateStr = groupDateStr;
    }

    public void setGroupDeliveryType(int groupDeliveryType) {
        this.groupDeliveryType = groupDeliveryType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setGroupSuccessUserNum(int groupSuccessUserNum) {
        this.groupSuccessUserNum = groupSuccessUserNum;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Stores the given list itself, not a copy, and a null argument leaves headImgs null.
     */
    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Writes the same field as setNewRecord, so input under either property name sets one value.
     */
    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setJoinAmount(int joinAmount) {
        this.joinAmount = joinAmount;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    /**
     * Writes the same field as setIsNewRecord, and whichever setter runs last wins.
     */
    public void setNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public void setOpenDateStr(String openDateStr) {
        this.openDateStr = openDateStr;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDateStr(String orderDateStr) {
        this.orderDateStr = orderDateStr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * payTime and payTimeStr are set independently, and this setter does not update payTimeStr.
     */
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromiseShipDate(long promiseShipDate) {
        this.promiseShipDate = promiseShipDate;
    }

    public void setPromtBeginDate(long promtBeginDate) {
        this.promtBeginDate = promtBeginDate;
    }

    public void setPromtBeginDateStr(String promtBeginDateStr) {
        this.promtBeginDateStr = promtBeginDateStr;
    }

    public void setPromtEndDate(long promtEndDate) {
        this.promtEndDate = promtEndDate;
    }

    public void setPromtEndDateStr(String promtEndDateStr) {
        this.promtEndDateStr = promtEndDateStr;
    }

    public void setPromtId(long promtId) {
        this.promtId = promtId;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * totalAmount is an int that reads 0 until set, and no sum is taken over the other counts
     * here.
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

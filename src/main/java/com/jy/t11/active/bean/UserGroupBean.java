/*
 * Holds one user's group-buy participation record as a flat data carrier: an order placed against
 * a promotion for a sku, the group it joined, its counters, images, tips and timestamps. Callers
 * or a deserializer fill the private fields through setters, or write the public buyUnit directly,
 * and read them back through getters. No value is validated, derived or cross-checked on the way.
 * Most timestamps appear twice, as a long and as a separately set String, and only buyUnit carries
 * custom fastjson handling.
 */
package com.jy.t11.active.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Extends Bean and declares no constructor, so the implicit no-argument one is used. It leaves
 * every primitive at zero or false and every reference null until a setter runs.
 */
public class UserGroupBean extends Bean {
    private String    activityRule  ;//活动规则
    private String    adwards  ;//拼团成功奖励
    /**
     * Both serializing and deserializing buyUnit go through BuyUnitCodec instead of fastjson's
     * default bean mapping. Removing the annotation changes the JSON shape of this one field,
     * while every other field keeps default handling.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    public BuyUnit buyUnit;
    private String    createBy  ;//创建者
    /**
     * Paired with createDateStr. The long and the String are separate fields, so writing one never
     * updates the other, and they disagree if only one is set.
     */
    private long    createDate  ;//系統时间
    private String    createDateStr  ;//创建时间
    /**
     * A plain int with no meaning enforced here; whatever value marks a deleted record is agreed
     * outside this class.
     */
    private int    delFlag  ;//删除标记
    private String    desc  ;
    /**
     * diffAmount, joinAmount and totalAmount sit side by side but are never derived from one
     * another. With totalAmount 3 and joinAmount 1, the remaining count 2 is present only if a
     * caller also sets diffAmount to 2.
     */
    private int    diffAmount  ;//离X人拼团成功
    /**
     * A double span, unlike the long timestamps around it; this class fixes no unit for it.
     */
    private double    effectiveTime  ;//时间段
    private String    finishTip  ;//待支付提醒语
    private String    firstOrderId  ;//首单id
    private long    firstUserId  ;//开团用户
    private String    firstUserName  ;//开团人
    /**
     * groupDate and groupDateStr are another long/String pair that stays consistent only if
     * whoever fills them keeps it so.
     */
    private long    groupDate  ;//拼团时间
    private String    groupDateStr  ;//拼团时间转字符串
    private int    groupDeliveryType  ;//取货类型
    /**
     * groupId, orderId and firstOrderId are Strings while id, promtId, skuId and firstUserId are
     * longs, so lookups must use the matching type.
     */
    private String    groupId  ;//所属团
    /**
     * Both prices are doubles, so sums can carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double    groupPrice  ;//拼团价
    private int    groupSuccessUserNum  ;//成团人数
    private int    groupType  ;//套类型

    private long    id  ;//id
    /**
     * The field is named isNewRecord, but its accessors are isNewRecord() and setNewRecord().
     * JavaBeans-style introspection therefore sees a boolean property called newRecord, and there
     * is no getIsNewRecord.
     */
    private boolean    isNewRecord  ;//是否新记录
    private int    joinAmount  ;//已有x人拼团成功
    /**
     * Stores Integer ids exactly as given; no order or uniqueness is imposed here.
     */
    private List<Integer> joinUserids;
    /**
     * An int count with no unit fixed by this class; it is stored as given, not recomputed from
     * promtEndDate.
     */
    private int    leftTime  ;//剩余时间
    private String    leftTip  ;//分享提示语
    private String    listImg  ;//商品图片
    private String    mainImg  ;//团主图片
    private long    openDate  ;//开团时间
    private String    openDateStr  ;//开团时间转字符串
    /**
     * orderDate and orderDateStr follow the same long plus separately set String pattern as the
     * other dates.
     */
    private long    orderDate  ;
    private String    orderDateStr  ;
    private String    orderId  ;//订单号
    /**
     * state and orderState are two independent int codes; neither is interpreted or kept
     * consistent with the other here.
     */
    private int    orderState  ;//订单状态
    private long    payTime  ;//支付时间
    private String    payTimeStr  ;//支付字符串
    private double    price  ;//售价

    /**
     * Held by reference like joinUserids, so whoever supplied the list can still change what this
     * bean exposes.
     */
    private List<String> headImgs;

    /**
     * The only timestamp without a String twin.
     */
    private long    promiseShipDate  ;//承诺发货日期
    /**
     * promtBeginDate and promtEndDate bound the promotion, but nothing here checks that the begin
     * comes before the end.
     */
    private long    promtBeginDate ;//活动开始时间
    private String    promtBeginDateStr  ;//活动开始时间转字符串
    private long    promtEndDate;//活动结束时间
    private String    promtEndDateStr  ;//活动结束时间字符串
    private long    promtId  ;//活动ID

    private String    shareImg  ;//分享图片
    private long    skuId  ;//商品号ID
    private String    skuImg;
    private String    skuName  ;//商品题目
    private int    state  ;//状态
    private String    storeId  ;//门店
    private int    totalAmount  ;//共需x人拼团成功
    private String    updateBy  ;//修改者
    private long    updateDate  ;//修改时间
    private String    updateDateStr  ;//修改时间转字符串
    /**
     * Plain data in this class: it is neither compared nor incremented here.
     */
    private int    version;// 版本号

    public String getActivityRule() {
        return activityRule;
    }

    public String getAdwards() {
        return adwards;
    }

    /**
     * Returns the same object held in the public field, so changes made through either route are
     * shared.
     */
    public BuyUnit getBuyUnit() {
        return buyUnit;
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

    public double getEffectiveTime() {
        return effectiveTime;
    }

    public String getFinishTip() {
        return finishTip;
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

    public long getGroupDate() {
        return groupDate;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * bean's state. It returns null if nothing was set.
     */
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
     * Same reference behaviour as getHeadImgs: the caller gets the live list or null.
     */
    public List<Integer> getJoinUserids() {
        return joinUserids;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getLeftTip() {
        return leftTip;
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
     * Reads the isNewRecord field; the boolean "is" prefix is what makes introspection name the
     * property newRecord.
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

    public void setEffectiveTime(double effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFinishTip(String finishTip) {
        this.finishTip = finishTip;
    }

    public void setFirstOrderId(String firstOrderId) {
        this.firstOrderId = firstOrderId;
    }

    public void setFirstUserId(long firstUserId) {
        this.firstUserId = firstUserId;
    }

    public void setFirstUserName(String firstUserName) {
        this.firstUserName = firstUserName;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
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
     * Stores the caller's list without copying and accepts null, so later changes to that list
     * show through getHeadImgs.
     */
    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinAmount(int joinAmount) {
        this.joinAmount = joinAmount;
    }

    /**
     * No copy and no null check, mirroring setHeadImgs.
     */
    public void setJoinUserids(List<Integer> joinUserids) {
        this.joinUserids = joinUserids;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setLeftTip(String leftTip) {
        this.leftTip = leftTip;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    /**
     * The parameter name drops the "is" prefix, matching the newRecord property that isNewRecord()
     * exposes.
     */
    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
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

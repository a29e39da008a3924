/*
 * Holds one group-buy summary as properties filled in from elsewhere: most fields are public and
 * also have getters and setters, while diffAmount, groupId, headImgs, leftTime and totalAmount are
 * private and reachable only through accessors. Several times come in pairs of a long value and a
 * String form, such as createDate with createDateStr, and the bean never derives one from the
 * other. Counts such as joinAmount, diffAmount and totalAmount are stored independently, so any
 * relation between them must come from whoever fills the bean.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 拼团汇总
 */

public class SummaryBean extends Bean {
    public String storeId;//门店ID
    public String createBy;//创建人
    /**
     * Each long time field here is paired with a String copy set through its own setter, so after
     * setCreateDate the createDateStr value stays whatever was last assigned.
     */
    public long createDate;//创建时间（时间戳）
    public String createDateStr;//创建日期（字符串）
    public int delFlag;//是否删除
    /**
     * Private unlike most neighbours; only setDiffAmount changes it, and it is not computed from
     * joinAmount or totalAmount.
     */
    private int diffAmount;
    /**
     * A double, unlike the long time fields, so fractional values are kept as given.
     */
    public double effectiveTime;
    /**
     * Stored as a String here, while skuId and promtId are numeric.
     */
    public String firstOrderId;//团长拼团订单ID
    public String firstUserId;//团长ID
    public String firstUserName;//团长名
    private String groupId;//团ID
    public double groupPrice;//拼团价格
    public int groupType;//拼团类型
    /**
     * Null until setHeadImgs runs; the list passed in is held by reference, so later changes to it
     * show through getHeadImgs.
     */
    private List<String> headImgs;//头像
    /**
     * Public field named isNewRecord whose accessors are isNewRecord() and setNewRecord(), so bean
     * tools see the property as newRecord rather than isNewRecord.
     */
    public boolean isNewRecord;
    /**
     * For example, setJoinAmount(3) with totalAmount 5 leaves diffAmount at its old value; the
     * bean does no subtraction.
     */
    public int joinAmount;//已加入团人数
    /**
     * Held by reference like headImgs; its size is not tied to joinAmount.
     */
    public List<String> joinUserids;//参团成员列表
    /**
     * A long with no unit converted here; leftTip is a separate string and is not built from it.
     */
    private long leftTime;//剩余时间
    public String leftTip;
    /**
     * openDate, promtBeginDate and promtEndDate are never compared, so an end before a start is
     * stored as given.
     */
    public long openDate;//开团时间（时间戳）
    public String openDateStr;//开团时间（字符串）
    public double price;//原价
    public long promtBeginDate;//活动开始时间
    public String promtBeginDateStr;
    public long promtEndDate;//活动结束时间
    public String promtEndDateStr;
    public int promtId;//活动id
    public long skuId;//商品id
    public String skuName;//商品名称
    /**
     * state and groupType are raw ints whose setters take any value.
     */
    public int state;//拼团状态
    public String updateBy;//修改人
    public long updateDate;//更新时间（时间戳）
    public String updateDateStr;//更新时间（字符串）
    /**
     * Stored and returned unchanged; nothing in this bean increments it.
     */
    public int version;
    private int totalAmount;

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

    public int getDiffAmount() {
        return diffAmount;
    }

    public double getEffectiveTime() {
        return effectiveTime;
    }

    public String getFirstOrderId() {
        return firstOrderId;
    }

    public String getFirstUserId() {
        return firstUserId;
    }

    public String getFirstUserName() {
        return firstUserName;
    }

    public String getGroupId() {
        return groupId;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public int getJoinAmount() {
        return joinAmount;
    }

    public List<String> getJoinUserids() {
        return joinUserids;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getLeftTip() {
        return leftTip;
    }

    public long getOpenDate() {
        return openDate;
    }

    public String getOpenDateStr() {
        return openDateStr;
    }

    public double getPrice() {
        return price;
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

    public int getPromtId() {
        return promtId;
    }

    public long getSkuId() {
        return skuId;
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

    public boolean isNewRecord() {
        return isNewRecord;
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

    public void setDiffAmount(int diffAmount) {
        this.diffAmount = diffAmount;
    }

    public void setEffectiveTime(double effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setFirstOrderId(String firstOrderId) {
        this.firstOrderId = firstOrderId;
    }

    public void setFirstUserId(String firstUserId) {
        this.firstUserId = firstUserId;
    }

    public void setFirstUserName(String firstUserName) {
        this.firstUserName = firstUserName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setJoinAmount(int joinAmount) {
        this.joinAmount = joinAmount;
    }

    public void setJoinUserids(List<String> joinUserids) {
        this.joinUserids = joinUserids;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setLeftTip(String leftTip) {
        this.leftTip = leftTip;
    }

    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public void setOpenDateStr(String openDateStr) {
        this.openDateStr = openDateStr;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public void setPromtId(int promtId) {
        this.promtId = promtId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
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

/*
 * Holds one cart coupon as a data object whose private fields are read and written through plain
 * getters and setters, plus one public field that fastjson fills from the tplusFlag key. No method
 * computes or validates anything except isHasVipTip, which reduces that flag to a boolean. Every
 * value, including times kept as strings and money kept as doubles, is exactly what the last
 * setter call or deserialization stored. Instances share no state, so each coupon object stands
 * alone.
 */
package com.jy.t11.core.aservice.cart;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class CartCouponBean extends Bean {

    /**
     * createBy through delFlag are audit-style values with accessors only; nothing in this class
     * reads them to decide anything.
     */
    private String createBy;
    /**
     * createDate and updateDate are longs while beginTime and endTime are Strings; this class
     * never converts or compares the two pairs.
     */
    private long createDate;
    private String updateBy;
    private long updateDate;
    private int version;
    private String remark;
    private int delFlag;
    /**优惠券模板id*/
    private long id;
    /** 优惠券名称,详情**/
    private String name;
    /** 优惠券活动码 ,详情**/
    private String couponCode;
    /** 优惠券类型**/
    private int type;
    /** 面值类型 0:直降券 1:满减券**/
    private int switchModel;
    /** 面值，购物车和结算页面可用做优惠 ,详情**/
    private double value;
    /** 券的起始时间 ,详情**/
    private String beginTime;
    /** 券的结束时间 ,详情**/
    private String endTime;
    /**
     * Raw integer with no constants or checks here; setStatus accepts any int, including negative
     * ones.
     */
    private int status;
    /** 发放站点（商家），购物车和详情**/
    private int sites;
    /**
     * A plain day count with no link to beginTime or endTime inside this class.
     */
    private int effectAfterDay;
    /** 门档 满多钱可以使用 ,详情**/
    private double startFee;
    /**发行数量*/
    private int totalQtty;
    /**剩余数量*/
    private int totalRemain;
    /** 商品可用类目，或第三方活动 ,详情**/
    private String[] useRuleList;
    /** 详情**/
    private String adword;
    /** 标签 ,详情**/
    private String label;
    /**
     * A String, matching the String storeId held by CartItemBean and GiftSkusBean in this package,
     * while sites is an int.
     */
    private String storeId;
    private String giftImg;
    /**
     * limitedSku and syncFlag are raw ints stored unchecked.
     */
    private int limitedSku;
    private long giftId;
    private int syncFlag;
    /** 指定一类可用商品(一级品类) ,详情**/
    private int firstCate;
    /**
     * Text only; no field or method here turns it into a usable or unusable flag.
     */
    private String uselessReason;
    /**运费数是否需要减，1减0不减*/
    private int freightReduceType;

    /**
     * Not derived from any coupon data; it changes only through setExpand and starts as false.
     */
    private boolean isExpand;
    /**
     * fastjson binds the JSON key tplusFlag to this public field, so the m prefix never appears in
     * the payload; isHasVipTip is its only reader here.
     */
    @JSONField(name = "tplusFlag")
    public int mTplusFlag;

    public String getAdword() {
        return adword;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getEffectAfterDay() {
        return effectAfterDay;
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

    public long getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public long getId() {
        return id;
    }

    /**
     * True only when the flag is exactly 1. For example, tplusFlag 1 gives true, while 0, 2 or a
     * missing key (left at 0) give false.
     */
    public boolean isHasVipTip() {
        return mTplusFlag == 1;
    }

    public String getLabel() {
        return label;
    }

    public int getLimitedSku() {
        return limitedSku;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getSites() {
        return sites;
    }

    public double getStartFee() {
        return startFee;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getSwitchModel() {
        return switchModel;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public int getTotalQtty() {
        return totalQtty;
    }

    public int getTotalRemain() {
        return totalRemain;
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

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this coupon
     * too; it is null when no array was set.
     */
    public String[] getUseRuleList() {
        return useRuleList;
    }

    public String getUselessReason() {
        return uselessReason;
    }

    /**
     * value and startFee are doubles, so sums built from them carry binary rounding, e.g. 0.1 +
     * 0.2 yields 0.30000000000000004.
     */
    public double getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Under bean naming the accessor pair isExpand and setExpand forms a property called expand,
     * not isExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setEffectAfterDay(int effectAfterDay) {
        this.effectAfterDay = effectAfterDay;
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

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLimitedSku(int limitedSku) {
        this.limitedSku = limitedSku;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSites(int sites) {
        this.sites = sites;
    }

    public void setStartFee(double startFee) {
        this.startFee = startFee;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSwitchModel(int switchModel) {
        this.switchModel = switchModel;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTotalQtty(int totalQtty) {
        this.totalQtty = totalQtty;
    }

    public void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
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

    /**
     * Stores the given array reference without copying; null is kept and later returned as null.
     */
    public void setUseRuleList(String[] useRuleList) {
        this.useRuleList = useRuleList;
    }

    public void setUselessReason(String uselessReason) {
        this.uselessReason = uselessReason;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

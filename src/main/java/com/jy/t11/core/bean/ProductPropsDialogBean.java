/*
 * Holds the data a product property dialog works with: prices, buy limits, unit, delivery date and
 * time lists, cycle-purchase settings and store and SKU identity, all stored as plain fields
 * behind getters and setters. fastjson annotations rename some fields and route the unit through a
 * custom codec. Several fields are public and also have accessors, so both paths read and write
 * the same storage. The only logic is isOutBuySku, which tests operationsNature against one fixed
 * value.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class ProductPropsDialogBean extends Bean{
    /**
     * The annotation binds the JSON key priceType to mPriceType, so the m prefix never reaches the
     * wire; changing the name string breaks the mapping, while renaming the Java field does not.
     */
    @JSONField(name = "priceType")
    public int mPriceType;
    /**
     * Bound to the JSON key memberPrice and kept as a String, so the value is taken as text and
     * not parsed as a number here.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    public String cloudTips;

    /**
     * One field backs two accessor pairs, getCycleAttributeBean/setCycleAttributeBean and
     * getBean/setBean, so a write through either pair is seen by both.
     */
    private CycleAttributeBean bean;
    public ProductAdditionPropBean additionPropBean;
    private int amount;
    private double maxSalePrice;
    private double minSalePrice;

    /**
     * Both delivery lists are stored by reference as passed to their setters, and stay null until
     * set.
     */
    private List<ReserveListBean.DeliveryDateDtos> deliveryDateDtos;
    private List<ReserveListBean.DeliveryTimesDtos> deliveryTimesDtos;
    private int fromType;
    public String imgUrl;

    /**
     * deserializeUsing and serializeUsing route this field through BuyUnitCodec in both
     * directions, so the codec, not BuyUnit's own fields, decides its JSON shape.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
    public BuyUnit unit;
    public double price;
    public double oldPrice;
    private int maxNum;
    private int minNum;
    /**
     * The accessors are isCyclePreSale and setCyclePreSale, so under JavaBean naming the property
     * is cyclePreSale; isReversePeriodic below follows the same pattern.
     */
    private boolean isCyclePreSale;
    private ReserveListBean.RecommendedPlanDto recommendedPlanDto;
    private boolean isReversePeriodic;
    /**
     * Boxed Double, unlike the primitive prices, so it can be null when no value was set instead
     * of defaulting to 0.0.
     */
    private Double saleAmount;
    public int saleMode;
    /**
     * The buy quantities are doubles, so fractional start, step and maximum amounts can be held,
     * alongside the separate int maxNum and minNum.
     */
    public double startBuyNum;
    public double stepBuyNum;
    public double maxBuyNum;
    private String selectedRemark;
    public long skuId;
    //店铺id
    private String storeId;
    private int skuType;
    private String skuName;
    private boolean thirdPlat;
    //周期购使用的数据
    private int cycleAfterDay;
    private int cycleArriveTimeType;
    private int cycleDeliveryDateRange;
    private int cycleDeliveryType;

    public int operationsNature; //经营性质

    public String operationsNatureDesc; //经营性质

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getMaxSalePrice() {
        return maxSalePrice;
    }

    public void setMaxSalePrice(double maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BuyUnit getUnit() {
        return unit;
    }

    public void setUnit(BuyUnit unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public boolean isCyclePreSale() {
        return isCyclePreSale;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix;
     * setReversePeriodic does the same.
     */
    public void setCyclePreSale(boolean cyclePreSale) {
        isCyclePreSale = cyclePreSale;
    }

    public ReserveListBean.RecommendedPlanDto getRecommendedPlanDto() {
        return recommendedPlanDto;
    }

    public void setRecommendedPlanDto(ReserveListBean.RecommendedPlanDto rDto) {
        this.recommendedPlanDto = rDto;
    }

    public boolean isReversePeriodic() {
        return isReversePeriodic;
    }

    public void setReversePeriodic(boolean reversePeriodic) {
        isReversePeriodic = reversePeriodic;
    }

    public Double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public List<ReserveListBean.DeliveryDateDtos> getDeliveryDateDtos() {
        return deliveryDateDtos;
    }

    public void setDeliveryDateDtos(List<ReserveListBean.DeliveryDateDtos> deliveryDateDtos) {
        this.deliveryDateDtos = deliveryDateDtos;
    }

    public List<ReserveListBean.DeliveryTimesDtos> getDeliveryTimesDtos() {
        return deliveryTimesDtos;
    }

    public void setDeliveryTimesDtos(List<ReserveListBean.DeliveryTimesDtos> deliveryTimesDtos) {
        this.deliveryTimesDtos = deliveryTimesDtos;
    }

    public String getSelectedRemark() {
        return selectedRemark;
    }

    public void setSelectedRemark(String selectedRemark) {
        this.selectedRemark = selectedRemark;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public double getStartBuyNum() {
        return startBuyNum;
    }

    public void setStartBuyNum(double startBuyNum) {
        this.startBuyNum = startBuyNum;
    }

    public double getStepBuyNum() {
        return stepBuyNum;
    }

    public void setStepBuyNum(double stepBuyNum) {
        this.stepBuyNum = stepBuyNum;
    }

    public double getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(double maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    /**
     * Returns the same field as getBean.
     */
    public CycleAttributeBean getCycleAttributeBean() {
        return bean;
    }

    public void setCycleAttributeBean(CycleAttributeBean attributeBean) {
        this.bean = attributeBean;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public boolean isThirdPlat() {
        return thirdPlat;
    }

    public void setThirdPlat(boolean thirdPlat) {
        this.thirdPlat = thirdPlat;
    }

    public ProductAdditionPropBean getAdditionPropBean() {
        return additionPropBean;
    }

    public void setAdditionPropBean(ProductAdditionPropBean additionPropBean) {
        this.additionPropBean = additionPropBean;
    }

    public void setCycleAfterDay(int cycleAfterDay) {
        this.cycleAfterDay = cycleAfterDay;
    }

    public int getCycleAfterDay() {
        return cycleAfterDay;
    }

    public void setCycleArriveTimeType(int cycleArriveTimeType) {
        this.cycleArriveTimeType = cycleArriveTimeType;
    }

    public int getCycleArriveTimeType() {
        return cycleArriveTimeType;
    }

    public void setCycleDeliveryDateRange(int cycleDeliveryDateRange) {
        this.cycleDeliveryDateRange = cycleDeliveryDateRange;
    }

    public int getCycleDeliveryDateRange() {
        return cycleDeliveryDateRange;
    }

    /**
     * Writes the same field as setCycleAttributeBean, so whichever setter runs last wins.
     */
    public void setBean(CycleAttributeBean bean) {
        this.bean = bean;
    }

    public CycleAttributeBean getBean() {
        return bean;
    }

    public void setCycleDeliveryType(int cycleDeliveryType) {
        this.cycleDeliveryType = cycleDeliveryType;
    }

    public int getCycleDeliveryType() {
        return cycleDeliveryType;
    }

    /**
     * True only when operationsNature is exactly 4; for example, 4 gives true, while 3 or the
     * default 0 gives false.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }
}

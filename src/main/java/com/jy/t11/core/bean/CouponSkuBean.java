/*
 * Describes one SKU shown with a coupon, as parsed from JSON: prices, sale counts, stock flag, buy
 * rule, buy-unit limits, service tags, cloud tips and a list of promotion entries held in the
 * nested PromtSkuDtoListBean. Both classes are mostly stored fields behind getters and setters,
 * with several public fields that callers read directly. isOutBuySku is the only derived result,
 * testing operationsNature against 4. Unlike CommonSkuListBean, buyUnit here has no initial value,
 * and cloudTips is filled from the JSON key logisticsModeDtos.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Every field starts at 0, false or null; nothing here validates quantities or prices.
 */
public class CouponSkuBean extends Bean {

    /**
     * One promotion record inside promtSkuDtoList. It only stores values and computes nothing, so
     * fields such as price, promtPrice and subPrice are not checked against each other.
     */
    public static class PromtSkuDtoListBean extends Bean {
        private String adword;
        /**
         * Times are longs with no conversion here, and endTime is not checked to follow beginTime.
         */
        private long beginTime;
        private long endTime;
        /**
         * interestsFlag and totalQtty are public and also have getters and setters, so writes
         * through either path reach the same field.
         */
        public int interestsFlag;
        private String label;
        private boolean matchFlag;
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        private double subPrice;
        /**
         * A double, so fractional quantities are representable; it defaults to 0.0.
         */
        public double totalQtty;
        private int type;
        private int useCoupon;

        public String getAdword() {
            return adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getInterestsFlag() {
            return interestsFlag;
        }

        public String getLabel() {
            return label;
        }

        public double getPrice() {
            return price;
        }

        public int getPromtId() {
            return promtId;
        }

        public double getPromtPrice() {
            return promtPrice;
        }

        public String getReason() {
            return reason;
        }

        public double getSubPrice() {
            return subPrice;
        }

        public double getTotalQtty() {
            return totalQtty;
        }

        public int getType() {
            return type;
        }

        public int getUseCoupon() {
            return useCoupon;
        }

        public boolean isMatchFlag() {
            return matchFlag;
        }

        public void setAdword(String adword) {
            this.adword = adword;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setInterestsFlag(int interestsFlag) {
            this.interestsFlag = interestsFlag;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMatchFlag(boolean matchFlag) {
            this.matchFlag = matchFlag;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPromtId(int promtId) {
            this.promtId = promtId;
        }

        public void setPromtPrice(double promtPrice) {
            this.promtPrice = promtPrice;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSubPrice(double subPrice) {
            this.subPrice = subPrice;
        }

        public void setTotalQtty(double totalQtty) {
            this.totalQtty = totalQtty;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }

    /**
     * Public yet also wrapped by getAdword and setAdword; both routes share this field.
     */
    public String adword;
    /**
     * amount and saleAmount are separate ints with their own accessors; neither is derived from
     * the other.
     */
    private int amount;
    private SkuBuyRuleBean buyRule;

    /**
     * Converted by BuyUnitCodec in both directions. With no initial value, getBuyUnit returns null
     * when the input lacks it and setBuyUnit was never called.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    /**
     * Stored as given for display; this class does not compute it from price or buyUnit.
     */
    private double buyUnitSalePrice4Show;

    /**
     * 云标打标提示信息
     */
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;
    private boolean hasMore;
    /**
     * 1.需调整  2.面议
     */
    @JSONField(name = "priceType")
    public int mPriceType;
    /**
     * 第三方会员价
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    /**
     * 商品类型 0：普通商品，1糕点
     */
    @JSONField(name = "skuType")
    public int mSkuType;

    /**
     * maxBuyUnitNum, startBuyUnitNum and stepBuyUnitNum are public ints that default to 0. Nothing
     * here enforces an order between them, such as start not exceeding max.
     */
    public int maxBuyUnitNum;
    /**
     * Read by isOutBuySku; the default 0 matches neither documented code and makes that method
     * return false.
     */
    @JSONField(name = "operationsNature")
    public int operationsNature; //是否外跑商品：1、否 4、是
    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc; //是否外跑商品描述 空、是

    private double price;
    private double promtPrice;
    /**
     * Null until set; getPromtSkuDtoList returns this reference itself, so callers see and share
     * later edits.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private int saleAmount;
    private int saleMode;
    private List<SkuServiceBean> serviceTags;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    /**
     * Image address under the key skuImgUrl, while CommonSkuListBean uses imgUrl for its image.
     */
    private String skuImgUrl;
    private String skuName;
    public int startBuyUnitNum;
    /**
     * 店铺id
     */
    @JSONField(name = "storeId")
    public String storeId;
    public int stepBuyUnitNum;
    /**
     * A boolean, so absence in the input reads as false.
     */
    private boolean stkStatus;

    public String getAdword() {
        return adword;
    }

    public int getAmount() {
        return amount;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
    }

    public BuyUnit getBuyUnit() {
        return buyUnit;
    }

    public double getBuyUnitSalePrice4Show() {
        return buyUnitSalePrice4Show;
    }

    public int getMaxBuyUnitNum() {
        return maxBuyUnitNum;
    }

    public double getPrice() {
        return price;
    }

    public double getPromtPrice() {
        return promtPrice;
    }

    public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public SkuAdditionPropBean getSkuAdditionProps() {
        return skuAdditionProps;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * True only for operationsNature 4: with 4 it returns true, and with 1 or the default 0 it
     * returns false.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }

    public void setAdword(String adword) {
        this.adword = adword;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    /**
     * Accepts null, leaving getBuyUnit to return null.
     */
    public void setBuyUnit(BuyUnit buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromtPrice(double promtPrice) {
        this.promtPrice = promtPrice;
    }

    /**
     * Stores the given list reference without copying.
     */
    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuImgUrl(String skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStartBuyUnitNum(int startBuyUnitNum) {
        this.startBuyUnitNum = startBuyUnitNum;
    }

    public void setStepBuyUnitNum(int stepBuyUnitNum) {
        this.stepBuyUnitNum = stepBuyUnitNum;
    }

    public void setStkStatus(boolean stkStatus) {
        this.stkStatus = stkStatus;
    }
}

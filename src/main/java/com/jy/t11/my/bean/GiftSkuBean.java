/*
 * Models one sku record that fastjson fills from JSON, with no logic beyond field access. The
 * outer object holds price, stock, display and purchase-quantity fields. It also holds a nested
 * BuyRuleBean with its own four quantity fields, a list of PromtSkuDtoListBean promotions and a
 * JointSkuResDtoBean. Each promotion in turn holds a list of CartCouponBean coupons and a list of
 * GiftDetailListBean items. Public fields are bound by name or by @JSONField, private fields are
 * reached only through their accessors, and no method computes or validates a value.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class GiftSkuBean extends Bean {

    @JSONField(name = "priceShowName")
    public String mPriceShowName;

    @JSONField(name = "giftCardMerchantName")
    public String mGiftCardMerchantName;

    /**
     * These two are public and have no accessors, so they are bound straight from the keys
     * giftCardShowType and jointSkuResDto; an absent key leaves 0 or null.
     */
    public int giftCardShowType;
    public JointSkuResDtoBean jointSkuResDto;

    private int categoryId;
    private int sites;
    /**
     * Prices are doubles here, while PromtSkuDtoListBean.subPrice is an int, so arithmetic that
     * mixes them widens the int to a double.
     */
    private double price;
    /**
     * This id is a long here and in GiftDetailListBean, but a String in JointSkuResDtoBean and
     * GiftVipBean, so passing an id between them needs a conversion; for example, 1001L becomes
     * "1001" through String.valueOf.
     */
    private long skuId;
    private int amount;
    private String storeId;
    private String adWords;
    private boolean stkStatus;
    private boolean emptySku;
    private int mark;
    private String skuName;
    private int sort;
    /**
     * This is null when the JSON carries no buyRule object. Its four quantities are held apart
     * from the outer buyUnit to stepBuyUnitNum fields, and nothing in this class copies one set
     * into the other, so each reader must pick which set it uses.
     */
    private BuyRuleBean buyRule;
    private String skuImgUrl;
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private String giftCardShowName;
    /**
     * Two booleans share this name stem. setCateringSku writes isCateringSku and isCateringSku()
     * reads it, so a JSON key cateringSku that is bound through that setter ends up in
     * isCateringSku.
     */
    private boolean cateringSku;
    private boolean isCateringSku;
    private boolean hasMore;

    /**
     * No setter checks these quantities against each other, so a start above the max, or a step of
     * 0, is stored exactly as sent.
     */
    private int buyUnit;//最小计价单位
    /**
     * This is a double here but a String in JointSkuResDtoBean, so moving the value between the
     * two needs parsing or formatting.
     */
    private double buyUnitSalePrice4Show;//按购买单位的销售单价
    private int saleMode; //销售方式
    private int startBuyUnitNum;//起售数量
    private int maxBuyUnitNum;//限购数量
    private int stepBuyUnitNum;//递增数量


    public String getAdWords() {
        return adWords;
    }

    public int getAmount() {
        return amount;
    }

    public BuyRuleBean getBuyRule() {
        return buyRule;
    }

    public int getBuyUnit() {
        return buyUnit;
    }

    public double getBuyUnitSalePrice4Show() {
        return buyUnitSalePrice4Show;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getGiftCardShowName() {
        return giftCardShowName;
    }

    public int getMark() {
        return mark;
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

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public int getSites() {
        return sites;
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

    public int getSort() {
        return sort;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isCateringSku() {
        return isCateringSku;
    }

    public boolean isEmptySku() {
        return emptySku;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyRule(BuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyUnit(int buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    public void setEmptySku(boolean emptySku) {
        this.emptySku = emptySku;
    }

    public void setGiftCardShowName(String giftCardShowName) {
        this.giftCardShowName = giftCardShowName;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMark(int mark) {
        this.mark = mark;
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

    public void setPromtSkuDtoList(List<PromtSkuDtoListBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSites(int sites) {
        this.sites = sites;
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

    public void setSort(int sort) {
        this.sort = sort;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Declared after the accessors; its position does not affect binding, and getPromtPrice and
     * setPromtPrice above read and write it.
     */
    private double promtPrice;// 已选促销后的实际标价

    /**
     * Holds the purchase-quantity rule as four public ints that also have accessors, so fastjson
     * can bind them either way; keys absent from the JSON leave 0.
     */
    public static class BuyRuleBean extends Bean {

        public int buyUnit;//最小计价单位
        public int startBuyUnitNum;//起售数量
        public int maxBuyUnitNum;//限购数量
        public int stepBuyUnitNum;//递增数量

        public int getBuyUnit() {
            return buyUnit;
        }

        public int getMaxBuyUnitNum() {
            return maxBuyUnitNum;
        }

        public int getStartBuyUnitNum() {
            return startBuyUnitNum;
        }

        public int getStepBuyUnitNum() {
            return stepBuyUnitNum;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public void setMaxBuyUnitNum(int maxBuyUnitNum) {
            this.maxBuyUnitNum = maxBuyUnitNum;
        }

        public void setStartBuyUnitNum(int startBuyUnitNum) {
            this.startBuyUnitNum = startBuyUnitNum;
        }

        public void setStepBuyUnitNum(int stepBuyUnitNum) {
            this.stepBuyUnitNum = stepBuyUnitNum;
        }

    }

    /**
     * One promotion attached to the sku. The time bounds are longs, and type, useCoupon and
     * matchFlag are kept as sent; no method here compares beginTime with endTime or decides
     * whether the promotion applies.
     */
    public static class PromtSkuDtoListBean extends Bean {
        public String adword;
        public long beginTime;
        public long endTime;
        public int promtId;
        /**
         * An int, unlike price and promtPrice in the same class, which are doubles.
         */
        public int subPrice;
        public int type;
        public String label;
        public boolean matchFlag;
        public double price;
        public double promtPrice;
        public int useCoupon;

        /**
         * The only private field in this class, so it is bound and read only through getCouponDtos
         * and setCouponDtos.
         */
        private List<CartCouponBean> couponDtos;

        public String getAdword() {
            return adword;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public List<CartCouponBean> getCouponDtos() {
            return couponDtos;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<GiftDetailListBean> getGiftDetailList() {
            return giftDetailList;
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

        public int getSubPrice() {
            return subPrice;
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

        public void setCouponDtos(List<CartCouponBean> couponDtos) {
            this.couponDtos = couponDtos;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGiftDetailList(List<GiftDetailListBean> giftDetailList) {
            this.giftDetailList = giftDetailList;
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

        public void setSubPrice(int subPrice) {
            this.subPrice = subPrice;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }

        /**
         * Declared at the end but used by getGiftDetailList and setGiftDetailList above; because
         * it is public, fastjson can also bind it directly.
         */
        public List<GiftDetailListBean> giftDetailList;


    }

    /**
     * One item listed under a promotion, holding its name, sale price and sku id as public fields
     * that also have accessors.
     */
    public static class GiftDetailListBean extends Bean{

        public String skuName;
        public double salePrice;
        /**
         * A long, matching skuId in the outer class.
         */
        public long skuId;

        public double getSalePrice() {
            return salePrice;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}

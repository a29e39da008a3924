/*
 * Describes one product shown in a home hot-sale list: name, image, prices, buy-unit limits, sale
 * mode, stock status, service tags and the promotions that apply to it, each held in a nested
 * PromtSkuDtoListBean. Most fields are private behind getters and setters that store and return
 * values with no checks or conversions. mBuyUnit differs: fastjson reads and writes it through
 * BuyUnitCodec, and it sits beside the plain int buyUnit, which holds its own separate value.
 * Nothing in this class keeps those two in step.
 */
package com.jy.t11.core.bean.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class HotSaleProductBean extends Bean {
    private String adWords;
    private int amount;
    private SkuBuyRuleBean buyRule;
    /**
     * Set independently of mBuyUnit; writing one leaves the other unchanged.
     */
    private int buyUnit;         //购买单位
    /**
     * A double, like price and promtPrice; no rounding or formatting happens in this class.
     */
    private double buyUnitSalePrice4Show;
    private int categoryId;
    private boolean hasMore;
    /**
     * Reached through two accessor pairs, isCateringSku with setCateringSku and isIsCateringSku
     * with setIsCateringSku, and all four use this one field; under bean naming that means input
     * keyed as either cateringSku or isCateringSku ends up here.
     */
    private boolean isCateringSku;
    /**
     * Bean naming exposes it as the property preSale through isPreSale and setPreSale.
     */
    private boolean isPreSale;
    private int mark;
    /**
     * Like startBuyUnitNum and stepBuyUnitNum, an int that stays 0 when not set; no check here
     * ties the three together, so start 2, step 1 and max 1 are stored exactly as given.
     */
    private int maxBuyUnitNum;
    private double price;
    private double promtPrice;
    /**
     * Stored as given and null when absent, so callers must handle null as well as an empty list.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;
    private int saleMode;
    private String saleMount;
    private String saleMountStr;
    private List<SkuServiceBean> serviceTags;
    private int sites;
    private SkuAdditionPropBean skuAdditionProps;
    private long skuId;
    private String skuImgUrl;
    private String skuName;         //商品名称
    private int sort;
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    /**
     * A boolean, so it is false when the payload omits it.
     */
    private boolean stkStatus;
    /**
     * BuyUnitCodec converts this field in both directions in place of fastjson's default handling;
     * when the payload does not include it, the initializer leaves it at TYPE_UNKNOW.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    public BuyUnit mBuyUnit = BuyUnit.TYPE_UNKNOW ;

    public String getAdWords() {
        return adWords;
    }

    public int getAmount() {
        return amount;
    }

    public SkuBuyRuleBean getBuyRule() {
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

    public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public String getSaleMount() {
        return saleMount;
    }

    public String getSaleMountStr() {
        return saleMountStr;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public int getSites() {
        return sites;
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

    public int getSort() {
        return sort;
    }

    public int getStartBuyUnitNum() {
        return startBuyUnitNum;
    }

    public int getStepBuyUnitNum() {
        return stepBuyUnitNum;
    }


    /**
     * Returns the same field as isIsCateringSku, so the two always agree.
     */
    public boolean isCateringSku() {
        return isCateringSku;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isIsCateringSku() {
        return isCateringSku;
    }

    public boolean isPreSale() {
        return isPreSale;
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

    public void setBuyRule(SkuBuyRuleBean buyRule) {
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

    /**
     * Writes the same field as setIsCateringSku, so whichever of the two is called last decides
     * the value.
     */
    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsCateringSku(boolean isCateringSku) {
        this.isCateringSku = isCateringSku;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMaxBuyUnitNum(int maxBuyUnitNum) {
        this.maxBuyUnitNum = maxBuyUnitNum;
    }

    public void setPreSale(boolean preSale) {
        isPreSale = preSale;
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

    public void setSaleMount(String saleMount) {
        this.saleMount = saleMount;
    }

    public void setSaleMountStr(String saleMountStr) {
        this.saleMountStr = saleMountStr;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public void setSites(int sites) {
        this.sites = sites;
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

    /**
     * Nested static type for one entry of promtSkuDtoList; it keeps no reference to the outer
     * product, so it can be created and parsed on its own.
     */
    public static class PromtSkuDtoListBean extends Bean {
        private String adword;
        /**
         * beginTime and endTime are plain longs with no check that begin comes before end.
         */
        private long beginTime;
        private long endTime;
        /**
         * interestsFlag and totalQtty are public fields that also have getters and setters, so
         * they can be changed either way with the same effect.
         */
        public int interestsFlag;
        private String label;
        /**
         * Its accessor isMatchFlag gives it the property name matchFlag under bean naming.
         */
        private boolean matchFlag;
        /**
         * These price fields are separate from the outer product's price and promtPrice; setting
         * them here does not update those.
         */
        private double price;
        private int promtId;
        private double promtPrice;
        private String reason;
        /**
         * An int, unlike the double prices beside it, so it holds whole numbers only.
         */
        private int subPrice;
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

        public int getSubPrice() {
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

        public void setSubPrice(int subPrice) {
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
}

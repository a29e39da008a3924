/*
 * Carries one purchasable item's details as plain fields with getters and setters, plus a nested
 * list of PromtSkuDtoListBean entries that carry their own price and time fields. No method
 * computes or checks anything: each getter returns what the matching setter last stored, and
 * primitive fields read as 0 or false until set. The list and string fields start as null, so
 * callers must handle null before iterating promtSkuDtoList or reading skuName. Quantities are
 * separate int fields (amount, buyUnit, startBuyUnitNum, stepBuyUnitNum, maxBuyUnitNum) and prices
 * are doubles, so any arithmetic between them is left to callers.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 描述: 支付商品详细信息
 */
public class PayProductBean extends Bean {

    /**
     * skuId is the only long identifier here, while categoryId and the counters are int; copying
     * it into an int elsewhere would silently truncate large values.
     */
    private long skuId;
    private int amount;
    private int sites;
    private int buyUnit;
    /**
     * price and promtPrice are independent doubles; nothing here compares them or picks one, so
     * callers decide which value to show.
     */
    private double price;
    private double promtPrice;
    private String skuName;
    private String skuImgUrl;
    private int sort;
    private boolean stkStatus;
    private int categoryId;
    private int mark;
    private int maxBuyUnitNum;
    /**
     * A display price stored as given; it is not derived from price and buyUnit in this class, so
     * changing either of those does not update it.
     */
    private double buyUnitSalePrice4Show;
    private int saleMode;
    private String adWords;
    /**
     * startBuyUnitNum, stepBuyUnitNum and maxBuyUnitNum are stored unchecked; nothing enforces
     * start <= max or a nonzero step, so code that loops by the step must guard against 0, the
     * value when unset.
     */
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private boolean hasMore;
    /**
     * The getter isIsCateringSku and setter setIsCateringSku keep the field's own prefix, so
     * reflection-based bean mapping sees one property named isCateringSku; renaming only one
     * accessor would split that property in two.
     */
    private boolean isCateringSku;
    /**
     * Null until setPromtSkuDtoList is called; the getter hands back this same list object, so
     * changes made through it show up in the bean.
     */
    private List<PromtSkuDtoListBean> promtSkuDtoList;

    public String getAdWords() {
        return adWords;
    }

    public int getAmount() {
        return amount;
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

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isIsCateringSku() {
        return isCateringSku;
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

    public void setBuyUnit(int buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
        this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    /**
     * Static, so entries can be built without an enclosing PayProductBean instance; like the outer
     * class it only stores what its setters are given.
     */
    public static class PromtSkuDtoListBean{

        private int promtId;
        private int type;
        private String label;
        private String adword;
        private String reason;
        private boolean matchFlag;
        /**
         * beginTime and endTime are long values with no check that begin precedes end; both read 0
         * when unset.
         */
        private long beginTime;
        private long endTime;
        private double price;
        /**
         * subPrice is an int while price and promtPrice are doubles, so a fractional value must be
         * converted before setSubPrice accepts it.
         */
        private int subPrice;
        private double promtPrice;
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

        public void setType(int type) {
            this.type = type;
        }

        public void setUseCoupon(int useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
}

/*
 * Holds search-suggestion results: recordList carries SearchAssociatedBean entries, each a product
 * suggestion with naming, pricing, stock and buy-rule fields. Every accessor on both classes
 * stores or returns its field unchanged, with no checks, conversions or derived values. Most
 * fields are public as well as having accessors, while productName, skuId and recordList are
 * private and reachable only through them.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuPromtBean;

import java.util.List;

/**
 * 搜索联想 bean
 */
public class SearchAssociatedWrapBean extends Bean {
    /**
     * Static nested, so entries can be created without a wrapper instance; the wrapper holds them
     * only through recordList.
     */
    public static class SearchAssociatedBean extends Bean {

        private String productName;

        /**
         * adWords and dataType are strings, while type further down is an int; the two type fields
         * are independent, and neither is derived from the other.
         */
        public String adWords;
        public String dataType;//类型
        private long skuId;//商品标识
        /**
         * A boolean, so its accessor is isStkStatus rather than getStkStatus; under the JavaBeans
         * naming rule the property is still stkStatus.
         */
        public boolean stkStatus;

        public String storeId;//商家
        public String upcCodes;//UPC码
        /**
         * bizStatus, saleMode and purchaseStatus are ints that default to 0 when never set; the
         * class gives no meaning to particular values.
         */
        public int bizStatus;
        /**
         * Held as a double, like salePrice and price below, so values such as 0.1 and 0.2 are
         * binary approximations, and their plain sum prints as 0.30000000000000004.
         */
        public double buyUnitSalePrice4Show;
        public int saleMode;
        public int purchaseStatus;
        /**
         * Nothing here ties maxBuyUnitNum, startBuyUnitNum and stepBuyUnitNum together: a start of
         * 5 with a max of 3, or a step of 0, is stored as given.
         */
        public int maxBuyUnitNum;//购买最大件数
        public int buyUnit;


        /**
         * categoryId4 and targetType are ints that read 0 until set.
         */
        public int categoryId4;//品类id
        public int targetType;

        /**
         * isPresale and isUpcProd are ints, not booleans, so their getters are getIsPresale and
         * getIsUpcProd, and the JavaBeans property names keep the "is" prefix.
         */
        public int isPresale;//是否预售
        public int isUpcProd;

        public int mark;
        public int saleStatus;//是否上架

        public int saleUnit;//销售单位
        public int startBuyUnitNum;//最小起买件数
        public int stepBuyUnitNum;//单步购买件数（单次加减件数）
        public String squareImgUrl;

        /**
         * Both start null when never set; getPromtSkuDtoList returns the list itself, so edits
         * made through it change this bean.
         */
        public List<SkuPromtBean> promtSkuDtoList;
        public SkuBuyRuleBean buyRule;

        public int type;
        /**
         * Sits beside the private productName; neither falls back to the other when empty.
         */
        public String shortName;


        public double salePrice;
        public double price;


        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getAdWords() {
            return adWords;
        }

        public void setAdWords(String adWords) {
            this.adWords = adWords;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * Returns the private long skuId, which reads 0 until setSkuId or deserialization sets it.
         */
        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public boolean isStkStatus() {
            return stkStatus;
        }

        public void setStkStatus(boolean stkStatus) {
            this.stkStatus = stkStatus;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getUpcCodes() {
            return upcCodes;
        }

        public void setUpcCodes(String upcCodes) {
            this.upcCodes = upcCodes;
        }

        public int getBizStatus() {
            return bizStatus;
        }

        public void setBizStatus(int bizStatus) {
            this.bizStatus = bizStatus;
        }

        public double getBuyUnitSalePrice4Show() {
            return buyUnitSalePrice4Show;
        }

        public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
            this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
        }

        public int getSaleMode() {
            return saleMode;
        }

        public void setSaleMode(int saleMode) {
            this.saleMode = saleMode;
        }

        public int getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(int purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public int getMaxBuyUnitNum() {
            return maxBuyUnitNum;
        }

        public void setMaxBuyUnitNum(int maxBuyUnitNum) {
            this.maxBuyUnitNum = maxBuyUnitNum;
        }

        public int getBuyUnit() {
            return buyUnit;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public int getCategoryId4() {
            return categoryId4;
        }

        public void setCategoryId4(int categoryId4) {
            this.categoryId4 = categoryId4;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public int getIsPresale() {
            return isPresale;
        }

        public void setIsPresale(int isPresale) {
            this.isPresale = isPresale;
        }

        public int getIsUpcProd() {
            return isUpcProd;
        }

        public void setIsUpcProd(int isUpcProd) {
            this.isUpcProd = isUpcProd;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public int getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(int saleUnit) {
            this.saleUnit = saleUnit;
        }

        public int getStartBuyUnitNum() {
            return startBuyUnitNum;
        }

        public void setStartBuyUnitNum(int startBuyUnitNum) {
            this.startBuyUnitNum = startBuyUnitNum;
        }

        public int getStepBuyUnitNum() {
            return stepBuyUnitNum;
        }

        public void setStepBuyUnitNum(int stepBuyUnitNum) {
            this.stepBuyUnitNum = stepBuyUnitNum;
        }

        public String getSquareImgUrl() {
            return squareImgUrl;
        }

        public void setSquareImgUrl(String squareImgUrl) {
            this.squareImgUrl = squareImgUrl;
        }

        public List<SkuPromtBean> getPromtSkuDtoList() {
            return promtSkuDtoList;
        }

        public void setPromtSkuDtoList(List<SkuPromtBean> promtSkuDtoList) {
            this.promtSkuDtoList = promtSkuDtoList;
        }

        public SkuBuyRuleBean getBuyRule() {
            return buyRule;
        }

        public void setBuyRule(SkuBuyRuleBean buyRule) {
            this.buyRule = buyRule;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * Private and null until set or filled from data; getRecordList returns the same list object,
     * not a copy.
     */
    private List<SearchAssociatedBean> recordList;

    public List<SearchAssociatedBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SearchAssociatedBean> recordList) {
        this.recordList = recordList;
    }
}

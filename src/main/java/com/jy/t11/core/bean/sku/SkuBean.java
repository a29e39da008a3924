/*
 * Describes a single SKU by its name, image, prices, stock state and store. It nests its
 * promotions (SkuPromtBean), service tags (SkuServiceBean), extra label attributes
 * (SkuAdditionPropBean) and purchase rule (SkuBuyRuleBean). Every member is a field with a plain
 * getter and setter, so data goes in through setters or JSON parsing and comes out through getters
 * with no computation. Primitive fields read 0 or false when never set, and object fields read
 * null.
 */
package com.jy.t11.core.bean.sku;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SkuBean extends Bean {
    private String adWords;
    private double amount;
    /**
     * buyUnit and the max, start and step counts below hold the same kinds of values as
     * SkuBuyRuleBean but are stored separately. Setting buyRule leaves these fields unchanged, and
     * setting these leaves buyRule unchanged.
     */
    private int buyUnit;
    private double buyUnitSalePrice4Show;
    private int categoryId;
    private boolean cateringSku;//套餐主品标识
    private boolean hasMore;//是否有更多模板 true 有;false 无
    /**
     * This field, not cateringSku, is the one read by isCateringSku() and written by
     * setCateringSku().
     */
    private boolean isCateringSku;
    private int maxBuyUnitNum;
    /**
     * price, promtPrice, amount and buyUnitSalePrice4Show are independent doubles. Nothing here
     * derives one from another or from the promotion list.
     */
    private double price;
    private double promtPrice;
    /**
     * Null until set, and the setter stores the given list reference itself. Callers iterating it
     * must handle null.
     */
    private List<SkuPromtBean> promtSkuDtoList;
    private int saleMode;
    private String saleSpecDesc;
    private List<SkuServiceBean> serviceTags;
    private int sites;
    private long skuId;

    /**
     * When fastjson parses input, a value under any of the keys "skuImgUrl", "imgUrl" or "url"
     * fills this one field.
     */
    @JSONField(alternateNames = {"skuImgUrl", "imgUrl", "url"})
    private String skuImgUrl;//商品图片

    private String skuName;
    private int sort;//主品排序 （套餐商品）
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    /**
     * Defaults to false, which its comment reads as out of stock. A SKU whose data lacks this key
     * therefore looks out of stock.
     */
    private boolean stkStatus;//库存状态：true 有货;false 缺货
    private String storeId;//所属门店

    //sku 附加属性
    private SkuAdditionPropBean skuAdditionProps;
    /**
     * Null until set. It is not filled from the top-level buyUnit and quantity fields.
     */
    private SkuBuyRuleBean buyRule;//商品控购规则

    public String getAdWords() {
        return adWords;
    }

    public double getAmount() {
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
     * 类型 1:直降,2:满赠,3:第二件折扣，4:满减，5加价购，6满减包邮
     */
    public List<SkuPromtBean> getPromtSkuDtoList() {
        return promtSkuDtoList;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public String getSaleSpecDesc() {
        return saleSpecDesc;
    }

    public List<SkuServiceBean> getServiceTags() {
        return serviceTags;
    }

    public int getSites() {
        return sites;
    }

    public SkuBuyRuleBean getBuyRule() {
        return buyRule;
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

    public String getStoreId() {
        return storeId;
    }

    public boolean isCateringSku() {
        return isCateringSku;
    }

    /**
     * False when never set or missing from parsed data, so an absent value reads as no more
     * templates.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isStkStatus() {
        return stkStatus;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    public void setAmount(double amount) {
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

    /**
     * The parameter name differs from the field, so the plain assignment writes isCateringSku
     * without needing this.
     */
    public void setCateringSku(boolean cateringSku) {
        isCateringSku = cateringSku;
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

    public void setPromtSkuDtoList(List<SkuPromtBean> promtSkuDtoList) {
        this.promtSkuDtoList = promtSkuDtoList;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }

    public void setSaleSpecDesc(String saleSpecDesc) {
        this.saleSpecDesc = saleSpecDesc;
    }

    public void setServiceTags(List<SkuServiceBean> serviceTags) {
        this.serviceTags = serviceTags;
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

    public void setBuyRule(SkuBuyRuleBean buyRule) {
        this.buyRule = buyRule;
    }

    public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
        this.skuAdditionProps = skuAdditionProps;
    }
}

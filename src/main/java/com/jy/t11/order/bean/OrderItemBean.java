/*
 * Describes one line of an order: product, store and order identifiers, original and current
 * price, category and image, the sale unit, the bought quantity, the sale mode and a ratio. Each
 * field has a plain getter and setter with no validation, so every value is exactly what a parser
 * or caller last wrote.
 */
package com.jy.t11.order.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

public class OrderItemBean extends Bean {
    private String id;
    private String orderId;

    /**
     * skuId is a long while id, orderId and storeId are strings, so these identifiers cannot be
     * compared with one another directly.
     */
    private long skuId;

    private String storeId;
    private int itemType;
    private double oriPrice;
    private double price;

    private String categoryName;
    private String productName;
    private String logoImgUrl;
    /**
     * 商品正价销售单位，  SaleUnit 的数值
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    private BuyUnit saleUnit = BuyUnit.TYPE_UNKNOW;
    /**
     * 用户购买的数量（数量*最小可销售单位）
     */
    private int saleAmount;
    /**
     * 销售方式1001：为普通销售,2001:预售下的折扣商品
     */
    private int saleMode;
    /**
     * 商品销售单位(如果是倍数销售为2 则为2)
     */
    private int buySaleRatio;

    public int getBuySaleRatio() {
        return buySaleRatio;
    }

    public void setBuySaleRatio(int buySaleRatio) {
        this.buySaleRatio = buySaleRatio;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    /**
     * BuyUnitCodec converts the field in both JSON directions, so in memory it holds a BuyUnit
     * object rather than the raw value. The field starts as TYPE_UNKNOW, so an item parsed without
     * a sale unit, or built without calling setSaleUnit, still returns a non-null unit.
     */
    public BuyUnit getSaleUnit() {
        return saleUnit;
    }

    /**
     * Accepts null and replaces the TYPE_UNKNOW default, after which getSaleUnit can return null.
     */
    public void setSaleUnit(BuyUnit saleUnit) {
        this.saleUnit = saleUnit;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public int getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
    }
}

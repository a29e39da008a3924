/*
 * Holds one SKU's promotion pricing: a count and several price figures (direct, list, promotion,
 * sub and total), each stored as a plain double behind accessors. Nothing is computed here, so
 * whatever fills the bean sets any link between totalPrice, price and count.
 */
package com.jy.t11.core.bean;

public class QuerySkuPromotionInfoBean extends Bean{

    /**
     * Primitive fields, so an unset count reads 0 and unset prices read 0.0.
     */
    private int count;
    private double directPrice;
    private double price;
    private double promotionPrice;
    private long skuId;
    private double subPrice;
    private double totalPrice;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public void setDirectPrice(double directPrice) {
        this.directPrice = directPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}

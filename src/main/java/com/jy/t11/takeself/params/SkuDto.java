/*
 * Identifies one cart line by store id and SKU id, with a checked flag and a quantity. The three
 * constructors let callers leave off the trailing fields, which then keep Java defaults: false for
 * isCheck and 0 for amount.
 */
package com.jy.t11.takeself.params;

import com.jy.t11.core.bean.Bean;

public class SkuDto extends Bean {

    //门店id
    private String storeId;

    //商品id
    private long skuId;

    //条目是否选中状态
    private boolean isCheck;

    //商品数量
    private int amount;

    public SkuDto(String storeId, long skuId,boolean isCheck, int amount) {
        this.storeId = storeId;
        this.skuId = skuId;
        this.isCheck = isCheck;
        this.amount = amount;
    }

    /**
     * amount stays 0 with this constructor.
     */
    public SkuDto(String storeId, long skuId,boolean isCheck) {
        this.storeId = storeId;
        this.skuId = skuId;
        this.isCheck = isCheck;
    }

    /**
     * isCheck stays false and amount stays 0, so toString shows isCheck=false, amount=0.
     */
    public SkuDto(String storeId, long skuId) {
        this.storeId = storeId;
        this.skuId = skuId;
    }

    public int getAmount() {
        return amount;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Bean-style setter for isCheck; the property is exposed as check because the getter is named
     * isCheck().
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * String concatenation prints a null storeId as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "SkuDto{" +
                "storeId=" + storeId +
                ", skuId=" + skuId +
                ", isCheck=" + isCheck +
                ", amount=" + amount +
                '}';
    }
}

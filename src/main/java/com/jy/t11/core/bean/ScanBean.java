/*
 * Carries a scanned skuId as a long and a storeId as a String, each stored and returned unchanged.
 */
package com.jy.t11.core.bean;

public class ScanBean extends Bean {
    private long  skuId;
    private String storeId;

    public long getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}

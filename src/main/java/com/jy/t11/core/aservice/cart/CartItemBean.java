/*
 * Groups the SKUs of one cart entry with the activity they fall under and a few flags about that
 * entry, as a getter/setter data object with a toString for inspection.
 */
package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class CartItemBean extends Bean {

    /**
     * Stored by reference, so a list passed to setSkus and later changed by the caller is seen
     * here; null is kept as given.
     */
    private List<SkuBean> skus; //购物车商品
    private ActiveGroupBean activityGroup; //活动
    /**
     * Defaults to false; only setInvalid changes it.
     */
    private boolean isInvalid;//无效活动
    private boolean selfMerchant;
    private String storeId;
    private boolean isLastItem;
    private boolean isFreeGoods;
    /**
     * Has accessors like the other flags, but toString leaves it out.
     */
    private boolean isTPlusGoods;

    public ActiveGroupBean getActivityGroup() {
        return activityGroup;
    }

    public List<SkuBean> getSkus() {
        return skus;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isFreeGoods() {
        return isFreeGoods;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public boolean isSelfMerchant() {
        return selfMerchant;
    }

    public boolean isTPlusGoods() {
        return isTPlusGoods;
    }

    public void setActivityGroup(ActiveGroupBean activityGroup) {
        this.activityGroup = activityGroup;
    }

    public void setFreeGoods(boolean freeGoods) {
        isFreeGoods = freeGoods;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setSelfMerchant(boolean selfMerchant) {
        this.selfMerchant = selfMerchant;
    }

    public void setSkus(List<SkuBean> skus) {
        this.skus = skus;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTPlusGoods(boolean TPlusGoods) {
        isTPlusGoods = TPlusGoods;
    }

    /**
     * Builds the text by concatenation. skus and activityGroup appear through their own toString,
     * and a null reference prints as null.
     */
    @Override
    public String toString() {
        return "CartItemBean{" +
                "skus=" + skus +
                ", activityGroup=" + activityGroup +
                ", isInvalid=" + isInvalid +
                ", selfMerchant=" + selfMerchant +
                ", storeId='" + storeId + '\'' +
                ", isLastItem=" + isLastItem +
                ", isFreeGoods=" +  isFreeGoods +
                '}';
    }
}

/*
 * Holds like data for one SKU: likeCount, likeFlag and skuId are public, so they can be read or
 * written directly as well as through the getters and setters.
 */
package com.jy.t11.active.bean;

import com.jy.t11.core.bean.Bean;

/**
 *商品喜欢
 */
public class ProductLikeBean extends Bean {

    public int likeCount;//数量
    public int likeFlag;
    public long skuId;//id

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}

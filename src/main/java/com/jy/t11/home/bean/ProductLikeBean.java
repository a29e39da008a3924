/*
 * Holds like data for one SKU. Its fields are public and also exposed through getters and setters
 * that neither check nor derive anything.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 商品点赞信息的Bean
 */
public class ProductLikeBean extends Bean {

    public int likeCount;
    /**
     * Kept separately from likeCount; setting one leaves the other as it was, so the two can
     * disagree.
     */
    public String likeCountStr;
    public int likeFlag;
    public long skuId;

    public int getLikeCount() {
        return likeCount;
    }

    public String getLikeCountStr() {
        return likeCountStr;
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

    public void setLikeCountStr(String likeCountStr) {
        this.likeCountStr = likeCountStr;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}

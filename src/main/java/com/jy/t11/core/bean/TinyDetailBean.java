/*
 * Holds a page of feed items, a likeList of product entries and a bottom text, each field bound to
 * a fixed JSON key by an explicit JSONField name, so renaming a Java field leaves the wire keys
 * unchanged.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TinyDetailBean extends Bean{
    @JSONField(name = "bottomLoadingWords")
    public String bottomLoadingWords;
    @JSONField(name = "list")
    public List<TinyDetailFeedsBean> list;
    @JSONField(name = "likeList")
    public List<TinyDetailFeedsLikeBean> likeList;

    /**
     * One product entry with public fields and no accessors, so the JSON library reads and writes
     * the fields directly.
     */
    public static class TinyDetailFeedsLikeBean extends Bean{
        @JSONField(name = "skuId")
        public long skuId;
        @JSONField(name = "productName")
        public String productName;
        @JSONField(name = "imgUrl")
        public String imgUrl;
        @JSONField(name = "amount")
        public double amount;
        @JSONField(name = "isConfigSku")
        public boolean isConfigSku;
        @JSONField(name="articleStatus")
        public int articleStatus;
        @JSONField(name="bottomLoadingWords")
        public boolean hasMore;
        @JSONField(name="storeId")
        public String storeId;

    }

}

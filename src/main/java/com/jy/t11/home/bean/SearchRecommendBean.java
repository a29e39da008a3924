/*
 * Describes one recommendation group for search: a named type with a numeric id and a list of
 * product items. Each item pairs a SKU with its first-level category and images. getList returns
 * the stored list itself, so changes made through it show up in the bean.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class SearchRecommendBean extends Bean {
    public List<SearchRecommendProducItemtBean> list;//商品集合
    public String name;//推荐类型名称
    /**
     * This is an int here, while the target type in SearchPopularBrand is a long, so moving a
     * value from there into this field needs an explicit narrowing cast.
     */
    public int targetType;//推荐类型id

    public List<SearchRecommendProducItemtBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setList(List<SearchRecommendProducItemtBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Each item carries product fields and first-level category fields side by side. None of them
     * is checked or derived from another, so they stay consistent only if they are set together.
     */
    public static class SearchRecommendProducItemtBean extends Bean {
        public long category1Id;//类别id
        public String category1ImgUrl;//类别图片地址
        public String category1Name;//类别名称
        public String imgUrl;//商品图片路径
        public long skuId;//商品id
        public String skuName;//商品名字
        /**
         * The store id is held as a String, unlike skuId and category1Id, which are long, so it is
         * stored and compared as text rather than as a number.
         */
        public String storeId;//商品所属门店的id

        public long getCategory1Id() {
            return category1Id;
        }

        public String getCategory1ImgUrl() {
            return category1ImgUrl;
        }

        public String getCategory1Name() {
            return category1Name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setCategory1Id(long category1Id) {
            this.category1Id = category1Id;
        }

        public void setCategory1ImgUrl(String category1ImgUrl) {
            this.category1ImgUrl = category1ImgUrl;
        }

        public void setCategory1Name(String category1Name) {
            this.category1Name = category1Name;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}

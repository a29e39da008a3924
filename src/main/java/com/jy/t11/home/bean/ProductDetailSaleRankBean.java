/*
 * Holds a product's place in a sales ranking. rankNum gives the position, and bdResDto, a nested
 * RankBean, carries the ranking's banner and square images, two titles, category image, id, name
 * and SKU list. Every accessor on both classes stores or returns its field unchanged.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.sku.SkuBean;

import java.util.List;

public class ProductDetailSaleRankBean extends Bean{
    /**
     * Null until set or filled from data, so getBdResDto() may return null, and reaching into its
     * SKU list needs that case handled first.
     */
    private RankBean bdResDto;

    /**
     * Defaults to 0 when never set; setRankNum accepts any int.
     */
    private int      rankNum;//排名

    /**
     * Static nested, so it can be created without a ProductDetailSaleRankBean instance.
     */
    public static class RankBean extends Bean {

        private String bdBanner;
        private String bdSquareImg;
        private String bdTitleCn;
        private String bdTitleEn;
        private String cateImg;
        private String id;
        private String name;
        /**
         * Written with the fully qualified java.util.List, the same type as the imported List; it
         * is stored and returned by reference, not copied.
         */
        private java.util.List<SkuBean> skuList;

        public String getBdBanner() {
            return bdBanner;
        }

        public void setBdBanner(String bdBanner) {
            this.bdBanner = bdBanner;
        }

        public String getBdSquareImg() {
            return bdSquareImg;
        }

        public void setBdSquareImg(String bdSquareImg) {
            this.bdSquareImg = bdSquareImg;
        }

        public String getBdTitleCn() {
            return bdTitleCn;
        }

        public void setBdTitleCn(String bdTitleCn) {
            this.bdTitleCn = bdTitleCn;
        }

        public String getBdTitleEn() {
            return bdTitleEn;
        }

        public void setBdTitleEn(String bdTitleEn) {
            this.bdTitleEn = bdTitleEn;
        }

        public String getCateImg() {
            return cateImg;
        }

        public void setCateImg(String cateImg) {
            this.cateImg = cateImg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public java.util.List<SkuBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(java.util.List<SkuBean> skuList) {
            this.skuList = skuList;
        }
    }

    public RankBean getBdResDto() {
        return bdResDto;
    }

    public void setBdResDto(RankBean bdResDto) {
        this.bdResDto = bdResDto;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }


}

/*
 * Wraps a list of per-SKU entries for a promotion-info query. Each nested entry carries a SKU id,
 * a type code, a quantity and a unit price. Callers fill the nested beans and pass the list to the
 * outer bean through setSkuCalInfoDtos.
 */
package com.jy.t11.core.bean.sku;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class QuerySkuPromotionInfoRequestListBean extends Bean {
    /**
     * Null until set. The setter keeps the caller's list reference rather than a copy, so later
     * changes to that list show through the getter.
     */
    private List<QuerySkuPromotionInfoRequestBean> skuCalInfoDtos;

    public List<QuerySkuPromotionInfoRequestBean> getSkuCalInfoDtos() {
        return skuCalInfoDtos;
    }

    public void setSkuCalInfoDtos(List<QuerySkuPromotionInfoRequestBean> skuCalInfoDtos) {
        this.skuCalInfoDtos = skuCalInfoDtos;
    }

    public static class QuerySkuPromotionInfoRequestBean extends Bean {
        private int count;
        private double price;
        private long skuId;
        /**
         * An unset value is 0, and SkuType.getEnumByKey(0) returns ACITI_MAIN_SKU rather than
         * UNKNOWN.
         */
        private int skuType;

        public int getCount() {
            return count;
        }

        public double getPrice() {
            return price;
        }

        public long getSkuId() {
            return skuId;
        }

        public int getSkuType() {
            return skuType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuType(int skuType) {
            this.skuType = skuType;
        }
    }
}

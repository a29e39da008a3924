/*
 * Carries the SKUs that can be confirmed as received for one order, as a list of SkuBean entries
 * plus a total count. OrderContract and OrderDetailContract both return it from
 * showAvailableConfirmSkus and hand it to their View's onGetGoodsList.
 */
package com.jy.t11.order.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * 功能描述:确认收货bean
 */
public class SureReceiveBean extends Bean{
    private List<SkuBean> skuInfos;
    /**
     * Starts at 0 and changes only through its setter; it is not derived from skuInfos or their
     * skuNum values.
     */
    private int skuTotalCount = 0;

    public List<SkuBean> getSkuInfos() {
        return skuInfos;
    }

    public int getSkuTotalCount() {
        return skuTotalCount;
    }

    public void setSkuInfos(List<SkuBean> skuInfos) {
        this.skuInfos = skuInfos;
    }

    public void setSkuTotalCount(int skuTotalCount) {
        this.skuTotalCount = skuTotalCount;
    }

    /**
     * A separate nested type from the cart SkuBean used elsewhere; its skuId is a String.
     */
    public static class SkuBean extends Bean{
        private String skuId;
        private int skuNum;
        private String skuPicture;

        public String getSkuId() {
            return skuId;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public String getSkuPicture() {
            return skuPicture;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public void setSkuPicture(String skuPicture) {
            this.skuPicture = skuPicture;
        }
    }
}

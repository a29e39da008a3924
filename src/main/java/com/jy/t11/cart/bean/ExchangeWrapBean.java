/*
 * Exchange-purchase data with public fields: a remind flag, plus content holding an activity id, a
 * maximum count, a condition text and the offered skus.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class ExchangeWrapBean extends Bean {

    public boolean remind;


    public ExchangeContentBean content;

    public static class ExchangeContentBean extends Bean{
        public long activityId;
        public int maxExchange;
        public String fullConditions;//	换购满额文案

        public List<ExSkuBean> skuList;
    }

    /**
     * Prices are kept as strings, so any arithmetic on them needs parsing first; checked is a
     * per-sku flag that starts false.
     */
    public static class ExSkuBean extends Bean{
        public long skuId;
        public String skuName;
        public String imgUrl;
        public String salePrice;
        public String exPrice;
        public String unitName;

        public boolean checked;
    }
}

/*
 * Daily food-market block: text, a background image, a coupon flag and sum, and a list of
 * HomeCouponBean sku entries with two prices each.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class HomeFoodMarketBean extends Bean {
    public String targetId;

    public String dailyDesc;
    public String dailyBackgroundImg;
    public int couponFlag;
    public String couponSum;

    public List<HomeCouponBean> dailySkuResList;


    public static class HomeCouponBean extends Bean {
        public String imgUrl;
        public String skuId;
        public double price;
        public double directPrice;
        /**
         * Skipped in both JSON directions, so showType is only ever set by code and starts at 0.
         */
        @JSONField(serialize = false,deserialize = false)
        public int showType;
    }
}

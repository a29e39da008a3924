/*
 * Groups the card skus of one gift card category as a list; the list stays null until set, so
 * readers must check it.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

/**
 * A gift card category from market-app IAppCategoryRpcService/getLeafCategoryAndSkuList (type 12),
 * holding the card skus sold under it.
 */
public class GiftCardBean extends Bean {

    private List<GiftSkuBean> skus;

    public List<GiftSkuBean> getSkus() {
        return skus;
    }

    public void setSkus(List<GiftSkuBean> skus) {
        this.skus = skus;
    }
}

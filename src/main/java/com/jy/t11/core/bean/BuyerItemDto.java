/*
 * Carries one activity group together with its list of SKUs. Both are filled through setters, and
 * either stays null if the reply lacks it.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.SkuBean;

import java.util.List;

public class BuyerItemDto extends Bean {

    private ActiveGroupBean activityGroup;

    private List<SkuBean> skus;

    public ActiveGroupBean getActivityGroup() {
        return activityGroup;
    }

    public List<SkuBean> getSkus() {
        return skus;
    }

    public void setActivityGroup(ActiveGroupBean activityGroup) {
        this.activityGroup = activityGroup;
    }

    public void setSkus(List<SkuBean> skus) {
        this.skus = skus;
    }
}

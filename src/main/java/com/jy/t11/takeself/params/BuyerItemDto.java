/*
 * Pairs one activity group with its SKU list as a plain bean.
 */
package com.jy.t11.takeself.params;

import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.Bean;

import java.util.List;

public class BuyerItemDto extends Bean {

    private ActiveGroupBean activityGroup;
    /**
     * setSkus stores the caller's list reference itself, so later changes to that list show
     * through getSkus; the field is null until set.
     */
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

/*
 * Holds a cart result together with a recommendation list that can be appended to or replaced.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class HomeCartWrapBean {
    public CartResult mCartBean;
    public List<RecommendBean> recommendBeanList;

    /**
     * Creates the list on first use and then appends, so successive pages accumulate; a null
     * argument makes addAll throw.
     */
    public void addRecommendBean(List<RecommendBean> recommendBeans) {
        if (recommendBeanList == null) {
            recommendBeanList = new ArrayList<>();
        }
        recommendBeanList.addAll(recommendBeans);
    }

    /**
     * Replaces the reference outright, possibly with null; after this, addRecommendBean appends
     * into the caller's own list, or starts a fresh one if null was given.
     */
    public void freshRecommendBean(List<RecommendBean> recommendBeans) {
        recommendBeanList = recommendBeans;
    }
}

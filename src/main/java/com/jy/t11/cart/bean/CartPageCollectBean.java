/*
 * Pairs a cart result with a recommendation list so both travel as one object; the constructor
 * keeps the given references, not copies.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.RecommendBean;

import java.util.List;

public class CartPageCollectBean {
    public CartResult mCartResult;
    public List<RecommendBean> mRecommendList;
    public CartPageCollectBean(CartResult cartResult, List<RecommendBean> recommendList) {
        mCartResult = cartResult;
        mRecommendList = recommendList;


    }
}

/*
 * Event wrapping a single RecipeWrapDto reference in a public field that subscribers read
 * directly.
 */
package com.jy.t11.home.event;

import com.jy.t11.core.event.BaseEvent;
import com.jy.t11.home.bean.RecipeWrapDto;

/**
 * 描述：     通知购物车，进行添加商品到购物车
 */
public class RecipeSkuBuyEvent extends BaseEvent {
    public RecipeWrapDto recipe;

    public RecipeSkuBuyEvent(RecipeWrapDto recipe){
        this.recipe = recipe;
    }
}

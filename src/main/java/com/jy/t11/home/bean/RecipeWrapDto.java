/*
 * Builds a cart request: a CartDto of SkuDto lines, a store id, and a user id and cart type filled
 * in at construction.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.manager.UserManager;

import java.util.List;

public class RecipeWrapDto extends Bean {
    public CartDto productsDto;
    public String storeId;//门店

    /**
     * Read once from UserManager when the object is created, so a later change of user does not
     * update it.
     */
    public String buyCartUserId = UserManager.getInstance().getUserId();
    public int buyCartType = 1;

    public static class SkuDto extends Bean {
        public String processType;
        public long skuId;//商品编号
        public String storeId;//门店
        public double amount;
        /**
         * Boxed Integer, so unlike the primitives around it, it can be null when not set.
         */
        public Integer serviceTag;
        public SkuAddCartPropsBean.SkuSpecProp skuProps;
    }

    public static class CartDto extends Bean {
        public List<SkuDto> skus;
        public long skuType;
    }


}

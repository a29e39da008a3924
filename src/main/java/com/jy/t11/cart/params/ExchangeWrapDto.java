/*
 * Request body for adding products to a cart. The constructor fills `buyCartUserId` from
 * `UserManager`, and `addProductsDto` holds one product group with its SKUs and amounts.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.manager.UserManager;

import java.util.List;

public class ExchangeWrapDto extends Bean {

    public String buyCartUserId;
    public CartDto addProductsDto;
    public int buyCartType = 1;

    public ExchangeWrapDto() {
        // The user id is read once, at construction, so an existing instance does not follow a
        // later change of user.
        buyCartUserId = UserManager.getInstance().getUserId();
    }

    public static class SkuDto extends Bean {
        public long skuId;
        public double amount;
    }

    public static class CartDto extends Bean {
        public long skuType;
        public long productGroupId;

        public List<SkuDto> skus;
    }
}

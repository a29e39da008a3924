/*
 * Declares the callbacks a category screen receives: the category list, the products in a category
 * and the cart snapshot. Presenter and Model declare no methods, so only View, which also inherits
 * BaseView, defines behaviour.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.bean.TakeSelfCateBean;
import com.jy.t11.takeself.bean.TakeSelfProductBean;

import java.util.List;

public interface TakeSelfCategoryContract {

    interface View extends BaseView {
        /**
         * 分类列表
         *
         * @param data
         */
        void onCategoryListSuccess(List<TakeSelfCateBean> data);

        /**
         * 分类内商品
         *
         * @param data
         */
        void onCategorySkuSuccess(List<TakeSelfProductBean> data);

        /**
         * 购物车数据
         *
         * @param data
         */
        void onCartSuccess(CartBean data);

    }

    interface Presenter {

    }

    interface Model {


    }

}

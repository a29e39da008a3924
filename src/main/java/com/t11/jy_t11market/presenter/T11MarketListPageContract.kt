/*
 * Declares the market list page's view callbacks; the presenter calls each with the loaded data on
 * success and with null on failure, so implementations must handle null. Model and Presenter are
 * empty interfaces.
 */
package com.t11.jy_t11market.presenter

import com.jy.t11.core.view.BaseView
import com.t11.jy_t11market.bean.T11MarketAdInfoBean
import com.t11.jy_t11market.bean.T11MarketHomeInfoBean
import com.t11.jy_t11market.bean.T11MarketPageTipBean
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean

interface T11MarketListPageContract {

    interface Model {

    }

    interface View: BaseView {
        //超市的商品列表信息
        fun onSuccessT11MarketStoreList(beans: List<T11MarketStoreInfoBean>?)

        //超市的分类信息
        fun onSuccessT11MarketStoreTip(beans: List<T11MarketPageTipBean>?)

        //超市的广告信息
        fun onSuccessT11MarketAdList(beans: List<T11MarketAdInfoBean>?)

        //超市的不同时段广告信息
        fun onSuccessT11MarketInfo(bean: T11MarketHomeInfoBean?)

    }

    interface Presenter {

    }
}

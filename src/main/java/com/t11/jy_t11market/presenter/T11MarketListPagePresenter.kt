/*
 * Connects the market list page view to its network model: each load method issues one request and
 * forwards the result to the matching view callback. Success passes the response's data field and
 * failure passes null to that same callback, so the view gets one callback per request either way.
 * The model is created lazily on first use and shared by all requests.
 */
package com.t11.jy_t11market.presenter

import com.jy.t11.core.bean.ApiBean
import com.jy.t11.core.bean.ArrayListBean
import com.jy.t11.core.bean.ObjBean
import com.jy.t11.core.http.OkHttpRequestCallback
import com.jy.t11.core.manager.AMapManager
import com.jy.t11.core.presenter.BasePresenter
import com.t11.jy_t11market.bean.T11MarketAdInfoBean
import com.t11.jy_t11market.bean.T11MarketHomeInfoBean
import com.t11.jy_t11market.bean.T11MarketPageTipBean
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean

class T11MarketListPagePresenter: BasePresenter<T11MarketListPageContract.View>(), T11MarketListPageContract.Presenter {

    private val netModel: T11MarketListPageModel by lazy {
        return@lazy T11MarketListPageModel()
    }

    override fun onStart() {
        // Calls cancel on the lazily created model, creating it here if no load has run yet.
        netModel.cancel()
    }

    /**
     * 加载列表数据
     */
    fun loadStoreList(locationId: String, categoryId: String, pageNo: Int, pageSize: Int) {
        // Longitude and latitude are read from AMapManager at call time; note the model takes
        // categoryId first, not locationId.
        netModel.requestStores(categoryId, pageNo, pageSize, locationId, AMapManager.getInstance().userLongitude, AMapManager.getInstance().userLatitude, object :
                OkHttpRequestCallback<ArrayListBean<T11MarketStoreInfoBean>>() {
            override fun success(t: ArrayListBean<T11MarketStoreInfoBean>) {
                view.onSuccessT11MarketStoreList(t.data)
            }

            override fun failure(t: ApiBean?) {
                view.onSuccessT11MarketStoreList(null)
            }
        })
    }

    /**
     * 加载分类信息
     * @param locationId 门店ID
     */
    fun loadStoreTips(locationId: String) {
        netModel.requestStoreTips(locationId, object :
                OkHttpRequestCallback<ArrayListBean<T11MarketPageTipBean>>() {
            override fun success(t: ArrayListBean<T11MarketPageTipBean>) {
                view.onSuccessT11MarketStoreTip(t.data)
            }

            override fun failure(t: ApiBean?) {
                view.onSuccessT11MarketStoreTip(null)
            }
        })
    }

    /**
     * 加载广告数据
     */
    fun loadAdList(locationId: String) {
        // Passing null as type makes the model omit the type parameter.
        netModel.requestAdPlaces(locationId, null, object : OkHttpRequestCallback<ArrayListBean<T11MarketAdInfoBean>>() {
            override fun success(t: ArrayListBean<T11MarketAdInfoBean>) {
                view.onSuccessT11MarketAdList(t.data)
            }

            override fun failure(t: ApiBean?) {
                view.onSuccessT11MarketAdList(null)
            }
        })
    }

    /**
     * 加载顶部数据
     */
    fun loadHomeInfo(locationId: String) {
        netModel.requestHomeInfo(locationId, object : OkHttpRequestCallback<ObjBean<T11MarketHomeInfoBean>>() {
            override fun success(t: ObjBean<T11MarketHomeInfoBean>) {
                view.onSuccessT11MarketInfo(t.data)
            }

            override fun failure(t: ApiBean?) {
                view.onSuccessT11MarketInfo(null)
            }
        })
    }
}

/*
 * Builds request parameters for the market list page and posts them through the requestManager
 * inherited from BaseModel, one method per remote service path. Each method fills a fresh HashMap
 * and passes the typed callback straight to the post call, so the callback's type decides how the
 * response is delivered.
 */
package com.t11.jy_t11market.presenter

import com.jy.t11.core.bean.ArrayListBean
import com.jy.t11.core.bean.ObjBean
import com.jy.t11.core.http.OkHttpRequestCallback
import com.jy.t11.core.model.BaseModel
import com.t11.jy_t11market.bean.T11MarketAdInfoBean
import com.t11.jy_t11market.bean.T11MarketHomeInfoBean
import com.t11.jy_t11market.bean.T11MarketPageTipBean
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean

class T11MarketListPageModel: BaseModel(), T11MarketListPageContract.Model {

    /**
     * 获取广告位数据
     * @param locationId 门店ID
     * @param type 时段标识
     */
    fun requestAdPlaces(locationId: String, type: String?, callback: OkHttpRequestCallback<ArrayListBean<T11MarketAdInfoBean>>) {
        val params = HashMap<String, Any>()
        params["locationId"] = locationId
        // The type key is left out entirely when type is null, which is what the presenter passes.
        type?.let { params["type"] = it }

        requestManager.post("market-other/ICmsTmartAdPlaceRpcService/getCmsTmartAdPlaces", params, callback)
    }

    /**
     * 获取顶部接口(首页顶部铺面数据集合)
     */
    fun requestHomeInfo(locationId: String, callback: OkHttpRequestCallback<ObjBean<T11MarketHomeInfoBean>>) {
        // Only locationId is sent; the result is a single object wrapped in ObjBean rather than a
        // list.
        val params = HashMap<String, Any>()
        params["locationId"] = locationId

        requestManager.post("market-other/ICmsTmartBaseRpcService/getCmsTmartBase", params, callback)
    }

    /**
     * 获取商品集合接口
     * @param categoryId 分类ID
     */
    fun requestStores(categoryId: String, pageNo: Int, pageSize: Int, locationId: String, addressLon: Double, addressLat: Double, callback: OkHttpRequestCallback<ArrayListBean<T11MarketStoreInfoBean>>) {
        val params = HashMap<String, Any>()
        params["categoryId"] = categoryId
        params["locationId"] = locationId
        // Paging values go in as Ints while the coordinates below are sent as their string form.
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        params["addressLon"] = addressLon.toString()
        params["addressLat"] = addressLat.toString()
        requestManager.post("market-other/ICmsTmartCategoryRpcService/getCmsTmartCategoryStores", params, callback)
    }

    /**
     * 获取分类信息集合
     */
    fun requestStoreTips(locationId: String, callback: OkHttpRequestCallback<ArrayListBean<T11MarketPageTipBean>>) {
        val params = HashMap<String, Any>()
        params["locationId"] = locationId

        requestManager.post("market-other/ICmsTmartCategoryRpcService/getCmsTmartCategorys", params, callback)
    }

}

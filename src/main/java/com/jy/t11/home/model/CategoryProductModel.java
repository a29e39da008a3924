/*
 * Wraps the category-screen requests: the sales ranking for a category, the category list, paged
 * SKUs with optional price filters, and the ad-place header and detail cards for a category home.
 * Each method builds a fresh parameter map and posts it once, and results arrive only through the
 * callback passed in. The delivery mode is read from StoreOptionManager when each request is
 * built.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类-商品列表model
 *
 */

public class CategoryProductModel extends BaseModel implements CategoryProductContract.Model {

    /**
     * 接口名称：市场部-获取at产品分类销售排行-引荐地址（商品详情）
     * 接口类型：其他
     *
     * @param categoryId 分类id
     * @param callback   回调
     */
    @Override
    public void getCategorySaleList(long categoryId, OkHttpRequestCallback<ArrBean<HotSaleCateBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("categoryId", categoryId);
        // Uses the inherited requestManager field, while the other methods here get a manager
        // through RequestFactory for this model.
        requestManager.post("market-app/IAppCategoryRpcService/getCategorySaleList", params, callback);
    }


    @Override
    public void getCategoryList(OkHttpRequestCallback<ArrBean<TopCategoryBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("type", 1);
        RequestFactory.getRequestManager(this).post("market-app/IAppCategoryRpcService/getCategoryList", params, callback);
    }

    @Override
    public void getCategorySkuList(long categoryId, int pageNo, Map<String, Integer> priceParam, OkHttpRequestCallback<ArrBean<CategorySkuBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("type", 1);
        params.put("pageNo", pageNo);
        // Page size is fixed at 10, so each call asks for at most ten SKUs and the caller moves
        // through results by pageNo alone.
        params.put("pageSize", 10);
        // Price entries are merged after the fixed keys, so a priceParam key named categoryId,
        // type, pageNo or pageSize would replace that value; a null map simply adds no price
        // filter.
        if (priceParam != null) {
            params.putAll(priceParam);
        }
        RequestFactory.getRequestManager(this).post("market-app/IAppCategoryRpcService/getCategorySkuList", params, callback);
    }

    /**
     * 接口名称 首页页面-获取分类引荐广告
     */
    @Override
    public void getCategoryHomeCards(String categoryId, int pageNo, OkHttpRequestCallback<ArrBean<CardBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The delivery type is read when the request is built, so switching mode later needs a new
        // call to refresh the cards.
        params.put("showType", StoreOptionManager.getInstance().deliveryType);
        params.put("categoryId", categoryId);
        // Type is sent as the string "4" here, unlike the integer 1 used by the category list and
        // SKU calls.
        params.put("type", "4");
        params.put("pageNo", pageNo);
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryCategoryHomeDetailNew", params, callback);
    }

    /**
     * 首页-分类推荐页左侧内容接口
     */
    @Override
    public void getCategoryHomeHeader(String categoryId,
                                      OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The header endpoint takes the category id under the key locationId rather than
        // categoryId.
        params.put("locationId", categoryId);
        params.put("type", "4");
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryCategoryHomeHeader", params, callback);
    }

    @Override
    public void getCategoryHomeDetail(String categoryId,
                                      int pageNo,
                                      OkHttpRequestCallback<ObjBean<NewTypeTwoLevelTypeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("showType", StoreOptionManager.getInstance().deliveryType);
        params.put("categoryId", categoryId);
        params.put("type", "4");
        params.put("pageNo", pageNo);
        // Posts to the same endpoint with the same parameters as getCategoryHomeCards, but this
        // callback expects a single object rather than an array.
        RequestFactory.getRequestManager(this).post("market-app/IAppAdPlaceRpcService/queryCategoryHomeDetailNew", params, callback);
    }

}

/*
 * Backs the gift card balance and recharge screen: the merchant gift card balance, a paged consume
 * history, order detail by id, the user's assets and the gift card category list. The last three
 * send the same requests as GiftMallModel and GiftBuyModel, except that queryUserAssets here posts
 * no parameters. Each method is an asynchronous post whose reply goes to the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftBalanceBean;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.bean.GiftConsumeBean;
import com.jy.t11.my.contract.GiftRechargeContract;

import java.util.HashMap;
import java.util.Map;

public class GiftRechargeModel extends BaseModel implements GiftRechargeContract.Model {
    @Override
    public void queryMerchantGiftCardBalance(OkHttpRequestCallback<ObjBean<GiftBalanceBean>> okHttpRequestCallback) {
        // This is posted without a parameter map.
        RequestFactory.getRequestManager(this).post("market-app/IAppGiftCardComplexRpcService/queryUserMerchantGiftCardBalance", okHttpRequestCallback);
    }

    @Override
    public void queryGiftCardConsumeInfo(int pageNo, OkHttpRequestCallback<ArrBean<GiftConsumeBean>> okHttpRequestCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        // Page size is fixed at 10, so pageNo 3 asks for page 3 of ten-record pages; callers
        // cannot change the size.
        param.put("pageSize", 10);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserGiftCardConsumeInfo", param, okHttpRequestCallback);
    }

    @Override
    public void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> okHttpRequestCallback) {
        IRequestManager iRequestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        iRequestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", param, okHttpRequestCallback);
    }

    @Override
    public void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> okHttpRequestCallback) {
        // Unlike GiftBuyModel.queryUserAssets, no platform key is sent here.
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserAssets", okHttpRequestCallback);
    }

    @Override
    public void getLeafCategoryAndSkuList(OkHttpRequestCallback<ArrBean<GiftCardBean>> okHttpRequestCallback) {
        Map<String, Object> param = new HashMap<>();
        // This sends the same fixed type 12 as GiftMallModel, so both screens post an identical
        // category request.
        param.put("type", 12);
        requestManager.post("market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList", param, okHttpRequestCallback);
    }
}

/*
 * Wraps the gift card requests: listing bound and unbound cards, binding several at once, looking
 * up one card by number and reading the gift card mall info. Both list queries ask for page 1 with
 * a size of 999, which fetches everything in a single request instead of paging.
 */
package com.jy.t11.my.model;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.GiftCardBatchBindParamBean;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.UserGiftContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGiftModel extends BaseModel implements UserGiftContract.Model {

    @Override
    public void queryUserAllGiftCards(OkHttpRequestCallback<ArrBean<GiftCardDetailBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 999);
        // Only this query sends bindStatus 1. The unbound list has no such key and uses its own
        // endpoint.
        map.put("bindStatus", 1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserAllGiftCardList", map, callback);
    }

    @Override
    public void batchBindGiftCards(List<GiftCardBatchBindParamBean> cards, OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        JSON.toJSONString(cards);
        // The card list is put into the map as objects under bindGiftCardReqDtos, and the request
        // manager handles their serialization.
        map.put("bindGiftCardReqDtos", cards);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/batchBindGiftCards", map, callback);
    }

    @Override
    public void queryUserUnBindGiftCards(OkHttpRequestCallback<ArrBean<GiftPacketBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 999);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserUnBindGiftCardList", map, callback);
    }

    @Override
    public void queryGiftCardMallInfo(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryGiftCardMallInfo", callback);
    }

    @Override
    public void querySingleGiftCard(String cardNum, OkHttpRequestCallback<ObjBean<GiftPacketBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The card number is sent as given. The reply is a single GiftPacketBean, the same type
        // the unbound list returns items of.
        map.put("cardNum", cardNum);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/querySingleGiftCardWithPwd", map, callback);
    }
}

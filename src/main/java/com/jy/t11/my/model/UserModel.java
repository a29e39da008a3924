/*
 * Supplies the member center with its data: member info and cards, ad places, a config flag,
 * renewal info, assets, a savings calculation, order counts and store follows. Every method except
 * one takes a callback. messageCountObservable instead wraps the unread-count request in an RxJava
 * Observable that the caller subscribes to. Calls mix the inherited requestManager with
 * RequestFactory.getRequestManager(this), and the class keeps no state of its own.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.OkHttpRequestRxBaseBeanCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SaveDetailBean;
import com.jy.t11.my.contract.UserContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends BaseModel implements UserContract.Model {

    @Override
    public void getMemberCenterInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> callback) {
        requestManager.post("market-vip/IMemberInfoRpcService/getMemberCenterInfo", callback);
    }

    @Override
    public void getMemberCards(OkHttpRequestCallback<ObjBean<CardResBean>> callback) {
        // Posts to the same endpoint as MyCardModel.getMemberCardsInfo.
        requestManager.post("market-vip/IMemberInfoRpcService/getMemberCardsInfo", callback);
    }

    @Override
    public void queryCommunityAdPlace(OkHttpRequestCallback<ObjBean<ActiveResBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // type is fixed at 1 for every ad place request.
        map.put("type", 1);
        requestManager.post("market-rpc/IAdPlaceRpcService/queryCommunityAdPlace", map, callback);
    }

    @Override
    public void getConfig(OkHttpRequestCallback<ArrBean<ConfigBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // Only the page property with code show_online_service is requested, and the reply is an
        // array of ConfigBean.
        map.put("code", "show_online_service");
        RequestFactory.getRequestManager(this).post("market-rpc/IPagePropsRpcService/findPageProps", map, callback);
    }

    @Override
    public void getUserRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback) {
        requestManager.post("ty-market/IScrmRenewRpcService/getUserRenewInfo", callback);
    }

    @Override
    public Observable<ObjBean<String>> messageCountObservable() {
        // Observable.create is cold, so nothing is posted until someone subscribes, and each
        // subscription posts a new request. An exception thrown while posting reaches the
        // subscriber's onError.
        return Observable.create(emitter -> emitMessageCount(emitter));
    }

    @Override
    public void queryUserAssets(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserAssets", callback);
    }

    @Override
    public void queryVipBenefitCalculator(int vipCardId, OkHttpRequestCallback<ObjBean<SaveDetailBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("vipCardId", vipCardId);
        requestManager.post("market-vip/IMemberInfoRpcService/queryVipBenefitCalculator", map, callback);
    }

    @Override
    public void sharePoster(OkHttpRequestCallback<ApiBean> callback) {
        requestManager.post("market-vip/ICheckinRpcService/sharePoster", callback);
    }

    @Override
    public void getOrderStateCountInfo(OkHttpRequestCallback<ObjBean<OrderStateCountWrapBean>> callback) {
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderStateCountInfo", callback);
    }

    @Override
    public void attentionMerchant(String userId,String storeId,OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // The store id is sent under the key mStoreId, not storeId.
        map.put("mStoreId", storeId);
        requestManager.post("market-rpc/IHomePageRpcService/attentionMerchant", map, callback);
    }

    @Override
    public void queryStoreAttentionList(String userId,int  pageNo,int pageSize,OkHttpRequestCallback<ArrBean<MerchantBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The user id is passed in explicitly here rather than taken from any stored session.
        map.put("userId", userId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        requestManager.post("market-rpc/IHomePageRpcService/queryStoreAttentionList", map, callback);
    }


    /**
     * Posts to the same endpoint as MessageModel.queryMessagesCount. The callback is an
     * OkHttpRequestRxBaseBeanCallback built around the emitter, so the reply goes into the
     * Observable rather than a plain callback. The empty braces create an anonymous subclass,
     * which keeps ObjBean<String> in the class's generic signature.
     */
    private void emitMessageCount(ObservableEmitter<ObjBean<String>> emitter) throws Exception {
        requestManager.post("market-other/IOtherAppMessageRpcService/queryMessagesCount", new OkHttpRequestRxBaseBeanCallback<ObjBean<String>>(emitter, true) {
        });
    }
}

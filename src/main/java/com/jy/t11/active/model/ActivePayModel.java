/*
 * Issues the network requests behind checking out and paying for a group-buy order. Each method
 * builds its parameters, or in submitGroupOrder takes the caller's map as it is, then posts them
 * to a single endpoint and passes the callback through, keeping no state between calls. All
 * methods but queryOrderDetail use the inherited requestManager field. queryOrderDetail fetches a
 * manager from RequestFactory into a local of the same name, which hides the field within that
 * method. The location coordinates in queryDeliveryTime are the only input read from outside the
 * arguments.
 */
package com.jy.t11.active.model;

import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.bean.GroupPayInfoBean;
import com.jy.t11.active.contract.ActivePayContract;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * ActivePayModel
 */

public class ActivePayModel extends BaseModel implements ActivePayContract.Model {
    @Override
    public void queryAddressList(OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // This is the same buyCartType value, 10, that the detail model uses for its address
        // query.
        map.put("buyCartType", 10);
        requestManager.post("market-app/IAppUserAddressRpcService/queryUserAddressList", map, callback);
    }

    @Override
    public void queryPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // platform is fixed at -1 for every balance query.
        map.put("platform", -1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", map, callback);
    }

    @Override
    public void queryDeliveryTime(long promtId, int deliveryType, OkHttpRequestCallback<ArrBean<DeliveryDateBean>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("promtId", promtId);
        map.put("deliveryType", deliveryType);
        // lng and lat are added only when location info exists; otherwise the body carries just
        // promtId and deliveryType.
        if (AppConfigManager.getInstance().getLocationInfo()!=null){
            map.put("lng",  AppConfigManager.getInstance().getLocationInfo().userLongitude);
            map.put("lat",  AppConfigManager.getInstance().getLocationInfo().userLatitude);
        }
        requestManager.post("s11-oms/IGroupOrderFrontRpcService/queryGroupDeliveryTime", map, callback);
    }

    @Override
    public void queryOrderRemark(OkHttpRequestCallback<ObjBean<OrderRemarkResDto>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        // All six config codes go together as one array under "codes", so a single request covers
        // them all.
        String[] strings = {"ORDER_REMARK", "ORDER_REMARK_TIP1", "ORDER_REMARK_TIP2",
                "ORDER_REMARK_DEFAULT", "SERVICE_FEE_TIP", "ORDER_REMARK_INPUT_SWITCH"};
        map.put("codes", strings);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderRemark", map, callback);
    }

    @Override
    public void queryOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback) {
        // This local takes the place of the inherited field for the rest of the method.
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> buyParams = new HashMap<String, Object>();
        buyParams.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", buyParams, callback);

    }

    @Override
    public void queryStores(OkHttpRequestCallback<ArrBean<StoreBean>> callback) {
        Map<String, Object> paramsCondition = new HashMap<String, Object>();
        // Both filters are fixed at 1, so no caller input narrows the store list.
        paramsCondition.put("hasSelfPickBiz", 1);
        paramsCondition.put("shopType", 1);
        requestManager.post("jy-shop/IShopRpcService/findShopsByCondition", paramsCondition, callback);
    }

    @Override
    public void submitGroupOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<GroupPayInfoBean>> callback) {
        // The caller's map is posted unchanged, so the caller decides every key and value of the
        // submitted order.
        requestManager.post("s11-oms/IGroupOrderFrontRpcService/submitGroupOrder", params, callback);
    }

    @Override
    public void checkTableware(long[] needTableWareSkus, OkHttpRequestCallback<ObjBean<NeedTablewareBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The primitive long array is sent as the single "skuIds" value.
        map.put("skuIds", needTableWareSkus);
        requestManager.post("s11-oms/ICartSettlementRpcService/tableWareCheck", map, callback);
    }

    @Override
    public void payOrder(String orderNo, double payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // The orderNo argument is sent under "orderId". state 0 and orderType 20 are fixed for
        // every payment call, and payPrice travels as a double.
        map.put("orderId", orderNo);
        map.put("payPrice", payPrice);
        map.put("state", 0);
        map.put("orderType", 20);
        requestManager.post("s11-oms/IOrderRpcService/payOrder", map, callback);
    }

    @Override
    public void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // Both pay-mode flags pass through exactly as the caller gives them.
        map.put("balancePayFlag", balancePayFlag);
        map.put("thirdPayment", thirdPayment);
        requestManager.post("market-vip/IMemberInfoRpcService/updatePayMode", map, callback);
    }
}

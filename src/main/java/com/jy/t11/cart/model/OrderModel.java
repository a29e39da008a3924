/*
 * Implements the order contract's model layer as a set of thin request wrappers. Each method
 * builds a parameter map or a JSON body and passes it, with the caller's callback, to a request
 * manager, so results arrive asynchronously through that callback and nothing is returned or kept
 * here. Two posting styles are used: `post` with a key/value map, and `postJson` with a string
 * serialised by fastjson for the endpoints that take a whole object. Most methods use the
 * `requestManager` field inherited from `BaseModel`, while three obtain one from `RequestFactory`
 * for this model. No state is shared between calls, so any ordering between them is decided by the
 * callers.
 */
package com.jy.t11.cart.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.cart.bean.DeliveryDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.ExchangeWrapBean;
import com.jy.t11.cart.bean.SubmitOrderBean;
import com.jy.t11.cart.contract.OrderContract;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.SettlementQueryRpcDto;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单model
 */
public class OrderModel extends BaseModel
                                     implements OrderContract.Model {

    @Override
    public void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        // Only the value stored under `addSkusIntoUserCartParamDto` is serialised and sent as the
        // JSON body, and every other entry in `params` is left out of the request.
        requestManager.postJson("s11-oms/IBuyCartV2RpcService/addSkusIntoUserCart",
                JSON.toJSONString(params.get("addSkusIntoUserCartParamDto")), callback);
    }

    @Override
    public void authenticateReceiverIdCard(String userId,String receiver, String idCardName, String idCardNo, OkHttpRequestCallback<ObjBean<ApiBean>> callback) {
        // The four identity values go out as separate form parameters and none of them is checked
        // here. The outcome comes back to the callback wrapped as an `ObjBean` of `ApiBean`.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("receiver", receiver);
        params.put("idCardName", idCardName);
        params.put("idCardNo", idCardNo);
        requestManager.post("s11-oms/IUserIdCardAuthRpcService/receiverIdCardAuth", params, callback);
    }

    @Override
    public void queryUserPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The platform value is fixed at -1 for this query, and callers have no way to change it.
        params.put("platform", -1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", params, callback);
    }

    @Override
    public void batchGetDeliveryTime(DeliveryDto dto, OkHttpRequestCallback<ObjBean<DeliveryResBean>> callback) {
        // The whole `DeliveryDto` is serialised to JSON, so every property fastjson finds on it
        // becomes part of the request body.
        requestManager.postJson("s11-oms/IDeliveryTimeRpcService/batchGetDeliveryTimeV2",
                JSON.toJSONString(dto), callback);
    }

    @Override
    public void getPromtExchangeTooltip(String storeId, OkHttpRequestCallback<ObjBean<ExchangeWrapBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // `buyCartType` is fixed at 1, the same default `ExchangeWrapDto` uses, so only that cart
        // type is queried for the store.
        params.put("buyCartType", 1);
        params.put("storeId", storeId);

        requestManager.post("s11-oms/IBuyCartV2RpcService/getPromtExchangeSkusTooltipWindows", params, callback);
    }

    @Override
    public void createSettleViewArea(double goodsPrice, String dateTimeArea, List<CouponTypeValue> coupons,
                                     List<BuyerItemDto> items, boolean autoChose, int handleCouponType,
                                     int orderType, OkHttpRequestCallback<ObjBean<TotalAndExtraFeeBean>> callback) {
        // All seven settle-area inputs travel in one map. The coupon and item lists are put in as
        // list objects, so their encoding is left to the request manager's `post`.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsPrice", goodsPrice);
        params.put("dateTimeArea", dateTimeArea);
        params.put("coupons", coupons);
        params.put("items", items);
        params.put("autoChose", autoChose);
        params.put("handleCouponType", handleCouponType);
        params.put("orderType", orderType);
        requestManager.post("s11-oms/ISettleViewAreaRpcService/createSettleViewArea", params, callback);
    }

    @Override
    public void getSettlementInfo(List<SettlementQueryRpcDto> settleViewList, String addressLon,
                                  String addressLat, OkHttpRequestCallback<ObjBean<SettlementResultRpcDto>> callback) {
        // Longitude and latitude are sent as strings exactly as given, next to the settle view
        // list.
        Map<String, Object> params = new HashMap<>();
        params.put("settleViewList", settleViewList);
        params.put("addressLon", addressLon);
        params.put("addressLat", addressLat);
        requestManager.post("s11-oms/ISettleViewAreaRpcService/getSettlementInfo", params, callback);
    }

    @Override
    public void getPickUpLeadTime(AddressBean addressBean, OkHttpRequestCallback<ObjBean<String>> callback) {
        // The address bean is serialised whole as the JSON body, and the reply is a plain string
        // wrapped in `ObjBean`.
        requestManager.postJson("s11-oms/IDeliveryTimeRpcService/pickUpLeadTimeForDelivery",
                JSON.toJSONString(addressBean), callback);
    }

    @Override
    public void queryShopOrderLimit(List<String> shopIds, OkHttpRequestCallback<ObjBean<ApiBean>> callback) {
        // Takes a request manager from `RequestFactory` for this model into a local variable,
        // which shadows the inherited field for the rest of the method.
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> params = new HashMap<>();
        params.put("shopIds", shopIds);
        requestManager.post("jy-shop/IShopRpcService/queryShopOrderLimit", params, callback);
    }

    @Override
    public void getOrderRemark(OkHttpRequestCallback<ObjBean<OrderRemarkResDto>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Seven configuration codes are requested in one call. A code that is not in this array is
        // not requested, so a new remark setting needs its code added here.
        params.put("codes", new String[]{"ORDER_REMARK", "ORDER_REMARK_TIP1", "ORDER_REMARK_TIP2", "ORDER_REMARK_DEFAULT",
                "SERVICE_FEE_TIP", "ORDER_REMARK_INPUT_SWITCH", "ORDER_CLOUD_SUBMIT_REMARK"});
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderRemark", params, callback);
    }

    @Override
    public void loadSettlementInfo(final String toPayType, OkHttpRequestCallback<ObjBean<CartResult>> callback) {
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> params = new HashMap<>();
        // `toPayType` is sent only when non-empty: for null or "" the key is left out of the map
        // entirely, rather than being sent as an empty value.
        if(!TextUtils.isEmpty(toPayType)){
            params.put("toPayType", toPayType);
        }
        requestManager.post("s11-oms/ICartSettlementRpcService/loadSettlementInfo", params, callback);
    }

    @Override
    public void getOrderDetail(final String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback) {
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String, Object> params = new HashMap<>();
        // The order id is passed through as given, with no empty check, unlike `toPayType` in the
        // method above.
        params.put("orderId", orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail", params, callback);
    }

    @Override
    public void queryUserAddressList(int buyCartType, String toPayType, OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("buyCartType", buyCartType);
        // Same rule as in `loadSettlementInfo`: an empty or null `toPayType` omits the key, while
        // `buyCartType` is always sent.
        if(!TextUtils.isEmpty(toPayType)){
            map.put("toPayType", toPayType);
        }
        requestManager.post("market-app/IAppUserAddressRpcService/queryUserAddressList", map, callback);
    }

    @Override
    public void findShopsByCondition(OkHttpRequestCallback<ArrBean<StoreBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Both filters are fixed at 1, and the reply is an `ArrBean` list of stores rather than a
        // single object.
        params.put("hasSelfPickBiz", 1);
        params.put("shopType", 1);
        requestManager.post("jy-shop/IShopRpcService/findShopsByCondition", params, callback);
    }

    @Override
    public void getStoreSkuLapsedTooltip(String sourceStoreId, String targetStoreId, OkHttpRequestCallback<ArrBean<SkuBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Both store ids go out unchecked; an identical source and target is still posted.
        params.put("sourceStoreId", sourceStoreId);
        params.put("targetStoreId", targetStoreId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/changeStoreSkuLapsedTooltip", params, callback);
    }

    @Override
    public void updateCheckFlag(Map<String, Object> map, OkHttpRequestCallback<ObjBean<Boolean>> callback) {
        // The caller's map is serialised to JSON as it is, so its keys must already match what the
        // endpoint reads; nothing is added here.
        requestManager.postJson("s11-oms/IBuyCartRpcService/updateCheckFlagNew", JSON.toJSONString(map), callback);
    }

    @Override
    public void payOrder(String merchantOrderId, double payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // The merchant order id is sent under the key `orderId`, and `state` is always 0 for this
        // call.
        params.put("orderId", merchantOrderId);
        params.put("payPrice", payPrice);
        params.put("state", 0);
        requestManager.post("s11-oms/IOrderCombineRpcService/payOrder", params, callback);
    }

    @Override
    public void submitOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SubmitOrderBean>> callback) {
        // The caller's map is forwarded untouched, and this method adds no keys of its own.
        requestManager.post("s11-oms/IOrderCombineRpcService/submitOrder", params, callback);
    }

    @Override
    public void checkTablewareNeeded(Long[] skuIds, OkHttpRequestCallback<ObjBean<NeedTablewareBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // `skuIds` is a boxed `Long` array placed directly in the map, so its encoding is left to
        // `post`.
        params.put("skuIds", skuIds);
        requestManager.post("s11-oms/ICartSettlementRpcService/tableWareCheck", params, callback);
    }

    /**
     * 提交选择的支付方式
     */
    @Override
    public void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback) {
        // The two pay-mode flags go to a member service endpoint rather than the order endpoints
        // most other methods here use.
        Map<String, Object> params = new HashMap<>();
        params.put("balancePayFlag", balancePayFlag);
        params.put("thirdPayment", thirdPayment);
        requestManager.post("market-vip/IMemberInfoRpcService/updatePayMode", params, callback);
    }

}

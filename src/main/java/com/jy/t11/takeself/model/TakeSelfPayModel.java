/*
 * Collects the requests made at self-pickup checkout. These load the store cart, change quantities
 * and promotions, price the settlement view, check tableware, load the pickup time and the payment
 * balance, update the pay mode, and submit and pay an order. Most methods build a new map of fixed
 * values and caller arguments and post it to one service path with the caller's callback. The cart
 * calls send buyCartType 6, as TakeSelfModel does, so both act on the same kind of cart.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.params.BuyerItemDto;
import com.jy.t11.takeself.bean.PromotionBean;
import com.jy.t11.takeself.bean.SubmitOrderBean;
import com.jy.t11.takeself.contract.TakeSelfPayContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeSelfPayModel extends BaseModel implements TakeSelfPayContract.Model {

    public void loadCartForPay(String storeId,OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType", 6);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", params, callback);
    }

    /**
     * The two flags are sent as given. Their allowed values are not checked here.
     */
    public void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("balancePayFlag", balancePayFlag);
        params.put("thirdPayment", thirdPayment);
        requestManager.post("market-vip/IMemberInfoRpcService/updatePayMode", params, callback);
    }

    /**
     * The fixed keys are written into the caller's own map, so the caller sees them afterwards.
     * Any caller value under the same keys is overwritten. A null map is replaced with a new one.
     */
    public void modifyCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("buyCartType", 6);
        params.put("addType", 1);
        params.put("skuType",1);
        requestManager.post("s11-oms/IBuyCartV2RpcService/modifyUserCart", params, callback);
    }

    /**
     * Moves the SKU from the activity under srcActivityId to the one under activityId.
     */
    public void changePromotion(long skuId, long oldActiveId, long newActiveId, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType", 6);
        params.put("addType", 1);
        params.put("skuType",1);
        params.put("skuId", skuId);
        params.put("srcActivityId", oldActiveId);
        params.put("activityId", newActiveId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/changePromotion", params, callback);
    }

    /**
     * addressFee is sent under the "goodsPrice" key and isVipCoupon under "autoChose". orderType
     * 90 is the same value the history list filters on.
     */
    public void createSettleView(String storeId,double addressFee, String dateTimeArea, List<CouponTypeValue> couponCodes, List<BuyerItemDto> items, boolean isVipCoupon, OkHttpRequestCallback<ObjBean<TotalAndExtraFeeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsPrice", addressFee);
        params.put("dateTimeArea", dateTimeArea);
        params.put("coupons", couponCodes);
        params.put("items", items);
        params.put("autoChose", isVipCoupon);
        params.put("handleCouponType",1);
        params.put("orderType",90);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/ISettleViewAreaRpcService/createSettleViewArea", params, callback);
    }

    /**
     * payPrice is a double here, and state is fixed at 0.
     */
    public void payOrder(String orderId, double payPrice, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payPrice", payPrice);
        params.put("state", 0);

        requestManager.post("s11-oms/IOrderRpcService/payOrder", params, callback);
    }

    public void loadPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // platform is always sent as -1.
        params.put("platform", -1);
        requestManager.post("market-app/IAppGiftCardComplexRpcService/queryUserPayBalance", params, callback);
    }

    public void loadOrderDetail(String orderId,OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback) {
        // This local request manager from RequestFactory hides the inherited requestManager field
        // within this method only.
        IRequestManager requestManager = RequestFactory.getRequestManager(this);
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        requestManager.post("s11-oms/IOrderQueryRpcService/getOrderDetail",params,callback);
    }

    public void loadPickUpTime(String storeId, double lon, double lat, OkHttpRequestCallback<ObjBean<Long>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType", 6);
        // lon is sent as the longitude and lat as the latitude. Swapping the arguments would send
        // swapped coordinates.
        params.put("longitude", lon);//经度
        params.put("latitude", lat);
        params.put("storeId", storeId);
        requestManager.post("s11-oms/IDeliveryTimeRpcService/getPickUpTime", params, callback);
    }

    public void checkTableware(Long[] ids, OkHttpRequestCallback<ObjBean<NeedTablewareBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The SKU id array is put into the map as given.
        params.put("skuIds", ids);
        requestManager.post("s11-oms/ICartSettlementRpcService/tableWareCheck", params, callback);
    }

    public void queryPromotions(long oldActivityId, long skuId, OkHttpRequestCallback<ArrBean<PromotionBean>> callback) {
        HashMap<String,Object> params = new HashMap<>();
        // The old activity id goes under "promtId" and the SKU under the lowercase "skuid" key. As
        // in removeCartSkus, the request manager comes from RequestFactory.
        params.put("promtId",oldActivityId);
        params.put("skuid",skuId);
        RequestFactory.getRequestManager(this).post("market-app/IAppPromtQueryRpcService/queryOtherMultiPromotion",params,callback);
    }

    public void submitOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SubmitOrderBean>> callback) {
        // The caller builds the whole submit map, and nothing is added here.
        requestManager.post("s11-oms/IOrderRpcService/submitOrder", params, callback);
    }


}

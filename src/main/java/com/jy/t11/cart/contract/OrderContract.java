/*
 * Defines the model and view roles for order confirmation and payment. The model covers settlement
 * pricing, delivery times, addresses and pickup stores, identity checks, balance and pay mode,
 * tableware checks, order submission and payment, each reporting through an OkHttpRequestCallback.
 * The view extends ShimmerBaseView rather than BaseView and has one callback per outcome, some
 * taking a reshaped result such as a boolean or three address lists. Presenter declares nothing.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.DeliveryDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.ExchangeWrapBean;
import com.jy.t11.cart.bean.SubmitOrderBean;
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
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;

import java.util.List;
import java.util.Map;

public interface OrderContract {
    interface Model {
        void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        /**
         * Sends the user id, receiver and ID card name and number together; the view's
         * checkCardAuthSuccess takes no argument, so only success is signalled there.
         */
        void authenticateReceiverIdCard(String userId,String receiver, String idCardName, String idCardNo, OkHttpRequestCallback<ObjBean<ApiBean>> callback);
        void queryUserPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);
        void batchGetDeliveryTime(DeliveryDto dto, OkHttpRequestCallback<ObjBean<DeliveryResBean>> callback);
        void getPromtExchangeTooltip(String storeId, OkHttpRequestCallback<ObjBean<ExchangeWrapBean>> callback);
        /**
         * Takes the goods price, a time area, coupons, buyer items and flags for auto choice,
         * coupon handling and order type in one call, so callers must gather every input before
         * asking for the TotalAndExtraFeeBean.
         */
        void createSettleViewArea(double goodsPrice, String dateTimeArea, List<CouponTypeValue> coupons, List<BuyerItemDto> items, boolean autoChose, int handleCouponType, int orderType, OkHttpRequestCallback<ObjBean<TotalAndExtraFeeBean>> callback);
        /**
         * Takes settlement query items plus the address longitude and latitude as strings; its
         * SettlementResultRpcDto is the type onGetExtraPriceV2Success receives.
         */
        void getSettlementInfo(List<SettlementQueryRpcDto> settleViewList, String addressLon, String addressLat, OkHttpRequestCallback<ObjBean<SettlementResultRpcDto>> callback);
        void getPickUpLeadTime(AddressBean addressBean, OkHttpRequestCallback<ObjBean<String>> callback);
        void queryShopOrderLimit(List<String> shopIds, OkHttpRequestCallback<ObjBean<ApiBean>> callback);
        void getOrderRemark(OkHttpRequestCallback<ObjBean<OrderRemarkResDto>> callback);
        void loadSettlementInfo(String toPayType, OkHttpRequestCallback<ObjBean<CartResult>> callback);
        void getOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback);
        void queryUserAddressList(int buyCartType, String toPayType, OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback);
        void findShopsByCondition(OkHttpRequestCallback<ArrBean<StoreBean>> callback);
        void getStoreSkuLapsedTooltip(String sourceStoreId, String targetStoreId, OkHttpRequestCallback<ArrBean<SkuBean>> callback);
        void updateCheckFlag(Map<String, Object> map, OkHttpRequestCallback<ObjBean<Boolean>> callback);
        /**
         * Unlike most model methods, payOrder and updatePayMode answer with a bare ApiBean rather
         * than an ObjBean wrapper.
         */
        void payOrder(String merchantOrderId, double payPrice, OkHttpRequestCallback<ApiBean> callback);
        void submitOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SubmitOrderBean>> callback);
        /**
         * Takes boxed Long ids in an array, so both the array and its elements can hold null.
         */
        void checkTablewareNeeded(Long[] skuIds, OkHttpRequestCallback<ObjBean<NeedTablewareBean>> callback);
        void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback);
    }

    interface View extends ShimmerBaseView {
        void onAddExchangeSkusSuccess(CartBean cartBean);

        void onSubmitSuccess(SubmitOrderBean orderId);

        void onTakeSelfShopListSuccess(List<StoreBean> list);

        void onUpdateSuccess();

        void checkCardAuthSuccess();

        void onBalanceSuccess(GiftRechargeBean balance);

        void onPaymentSuccess(CartResult balance);

        /**
         * Receives a boxed Boolean, so null is a possible value besides true and false.
         */
        void onInputCurrAddress(Boolean checkFlagUpdated);

        /**
         * Receives addresses as three separate lists instead of the AddressWrapBean that
         * queryUserAddressList yields.
         */
        void onStoreAddrQuerySuccess(List<AddressBean> supportedAddresses,
                                     List<AddressBean> addresses,
                                     List<AddressBean> unSupportedAddress);

        void onDeliveryInfo(DeliveryResBean bean);

        void onLeadSuccess(String addressCode);

        /**
         * Receives a plain boolean, while checkTablewareNeeded yields a NeedTablewareBean.
         */
        void onTablewareCheckSuccess(boolean needTableware);

        void onPaymentStatusSuccess(OrderDetailBean orderId);

        void onGetExtraPriceV2Success(SettlementResultRpcDto data);

        void onGetExchangeSkuSuccess(ExchangeWrapBean resultBean);

        void onLimitStatusSuccess(ApiBean data);

        void onOrderRemarkSuccess(OrderRemarkResDto data);

        void onGetExpiredDialogSuccess(List<SkuBean> skuBeans);
    }

    interface Presenter {

    }

}

/*
 * Declares the contract for a group-buy checkout screen. The Model loads addresses, stores,
 * delivery times, order remarks, balance and order detail, submits the group order, checks
 * tableware, pays and changes the pay mode, each through an OkHttpRequestCallback. The View has
 * one success callback per outcome. submitGroupOrder is the only Model call yielding
 * GroupPayInfoBean, the type onSubmitSuccess receives, while payOrder and updatePayMode answer
 * with a bare ApiBean.
 */
package com.jy.t11.active.contract;

import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.bean.GroupPayInfoBean;
import com.jy.t11.active.bean.PickupDaysBean;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.confimrorder.NeedTablewareBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;
import java.util.Map;

public interface ActivePayContract {
    interface View extends BaseView {
        void onOrderRemarkSuccess(OrderRemarkResDto orderRemarkResDto);

        void onDeliveryTimeSuccess(List<DeliveryDateBean> dateBeans);

        void onSubmitSuccess(GroupPayInfoBean payBean);

        void onUpdatePayTypeSuccess(ApiBean apiBean);

        /**
         * Takes no argument, so the View learns only that an update succeeded, not what changed.
         */
        void onUpdateSuccess();

        void onTakeSelfShopListSuccess(List<StoreBean> stores);

        /**
         * All three lists share one type. Only their position tells usable addresses, addresses
         * without delivery and addresses where some skus are not supported apart.
         */
        void onStoreAddrQuerySuccess(List<AddressBean> usableAddresses, List<AddressBean> noDeliveryAddresses, List<AddressBean> someSkuUnsupportedAddresses);

        void onSelfPickCutOffSuccess(PickupDaysBean pickupDaysBean);

        void onBalanceSuccess(GiftRechargeBean rechargeBean);

        void onPaymentStatusSuccess(OrderDetailBean detailBean);


        /**
         * Receives a plain boolean while checkTableware yields a NeedTablewareBean, so the result
         * is reduced to a yes/no before it reaches the View.
         */
        void onTablewareCheckSucess(boolean need);
    }

    interface Model {
        void queryAddressList(OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback);

        void queryPayBalance(OkHttpRequestCallback<ObjBean<GiftRechargeBean>> callback);

        void queryDeliveryTime(long promtId, int deliveryType, OkHttpRequestCallback<ArrBean<DeliveryDateBean>> callback);

        void queryOrderRemark(OkHttpRequestCallback<ObjBean<OrderRemarkResDto>> callback);

        void queryOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<OrderDetailBean>> callback);

        void queryStores(OkHttpRequestCallback<ArrBean<StoreBean>> callback);

        /**
         * The order parameters travel as an untyped Map<String, Object>, so their keys and value
         * types are not checked at compile time.
         */
        void submitGroupOrder(Map<String, Object> params, OkHttpRequestCallback<ObjBean<GroupPayInfoBean>> callback);

        /**
         * Takes a primitive long array of sku ids rather than a List.
         */
        void checkTableware(long[] needTableWareSkus, OkHttpRequestCallback<ObjBean<NeedTablewareBean>> callback);

        /**
         * The amount is passed as a double alongside the order number.
         */
        void payOrder(String orderNo, double payPrice, OkHttpRequestCallback<ApiBean> callback);

        /**
         * Both pay-mode settings are plain ints; their accepted values are not constrained here.
         */
        void updatePayMode(int balancePayFlag, int thirdPayment, OkHttpRequestCallback<ApiBean> callback);
    }

    interface Presenter {

    }
}

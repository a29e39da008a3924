package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.ExchangeWrapBean;
import com.jy.t11.cart.bean.SubmitOrderBean;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.sku.SkuBean;
import com.jy.t11.core.view.ShimmerBaseView;

import java.util.List;

public interface OrderContract {
    interface Model {

    }

    /**
     * Extends ShimmerBaseView rather than BaseView, unlike the other contracts here.
     */
    interface View extends ShimmerBaseView {
        void onAddExchangeSkusSuccess(CartBean cartBean);

        /**
         * The argument is the whole SubmitOrderBean, despite its parameter name.
         */
        void onSubmitSuccess(SubmitOrderBean orderId);

        void onTakeSelfShopListSuccess(List<StoreBean> list);

        void onUpdateSuccess();

        void checkCardAuthSuccess();

        void onBalanceSuccess(GiftRechargeBean balance);

        void onPaymentSuccess(CartResult balance);

        /**
         * Takes a boxed Boolean, not a primitive.
         */
        void onInputCurrAddress(Boolean b);

        /**
         * All three lists share one type, so swapped arguments still compile; callers must keep
         * the order supported, all, unsupported.
         */
        void onStoreAddrQuerySuccess(List<AddressBean> supportedAddresses,
                                     List<AddressBean> addresses,
                                     List<AddressBean> unSupportedAddress);

        void onDeliveryInfo(DeliveryResBean bean);

        void onLeadSuccess(String addressCode);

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

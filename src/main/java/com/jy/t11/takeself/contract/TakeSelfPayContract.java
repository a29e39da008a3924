/*
 * Declares the View callbacks for the self-pickup payment screen. They cover order submission,
 * payment status, balance, total and extra fees, the cart, the tableware choice, an update
 * acknowledgement and a pickup time. Presenter and Model declare no methods.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.bean.SubmitOrderBean;

public interface TakeSelfPayContract {

    interface View extends BaseView {
        /**
         * 提交订单
         *
         * @param data
         */
        void onSubmitSuccess(SubmitOrderBean data);

        /**
         * 支付状态
         *
         * @param data
         */
        void onPaymentStatusSuccess(OrderDetailBean data);

        void onBalanceSuccess(GiftRechargeBean data);


        /**
         * 总价和附加费
         *
         * @param data
         */
        void onGetExtraPriceSucess(TotalAndExtraFeeBean data);


        /**
         * 购物车
         *
         * @param data
         */
        void onCartSuccess(CartBean data);


        /**
         * 餐具勾选结果
         *
         * @param data
         */
        void onTablewareCheckSucess(boolean data);

        /**
         * Carries no payload and only signals that an update finished.
         */
        void onUpdateSuccess();

        /**
         * The time is a boxed Long, so by type it may be null; implementations should check before
         * unboxing.
         */
        void onTakeTimeSuccess(Long time);
    }

    interface Presenter {

    }

    interface Model {


    }

}

package com.jy.t11.my.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftOrderBean;

public interface GiftBuyContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onGiftRechargeInfoSuccess(GiftRechargeBean giftRechargeBean);

        /**
         * The update and finished callbacks carry no data. Cart and order results arrive through
         * their own calls.
         */
        void onUpdateSuccess();

        void onCartSuccess(CartBean cartBean);

        void onGiftOrderSuccess(GiftOrderBean bean);

        void onGiftBuyFinished();
    }
}

package com.jy.t11.core.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

/**
 * Model and Presenter are empty; only View declares callbacks.
 */
public interface AddressContract {

    interface Model {
    }

    interface Presenter {
    }

    /**
     * 个人用户地址库
     */
    interface View extends BaseView {
        void onAddrQuerySuccess(List<AddressBean> addrs);

        void onAddrAddSuccess(AddAddressSuccessBean addAddressSuccessBean);

        void onAddrEditSuccess(ApiBean addr);

        /**
         * Receives both the removed address and the server reply.
         */
        void onAddrDelSuccess(AddressBean delAddr, ApiBean rv);

        /**
         * 企业（店铺）地址库
         *
         * @param delivery 配送地址
         * @param linkMan  联系人地址
         * @param goods    商品拉取地址
         */
        void onStoreAddrQuerySuccess(List<AddressBean> delivery, List<AddressBean> linkMan, List<AddressBean> goods);

    }
}

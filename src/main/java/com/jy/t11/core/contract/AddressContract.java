/*
 * Declares the three roles used by the address screens. Model issues the calls to save, delete,
 * update and list addresses and reports each result through an OkHttpRequestCallback. Presenter
 * takes the user's actions as maps or AddressBean values. View receives the results. Model
 * callbacks carry ObjBean, ArrBean or ApiBean wrappers, while View methods take AddressBean lists
 * or an AddAddressSuccessBean directly.
 */
package com.jy.t11.core.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Presenter is empty; Model holds the address calls, View the callbacks.
 */
public interface AddressContract {

    interface Model {
        void saveAddress(Map<String, Object> params, OkHttpRequestCallback<ObjBean<AddAddressSuccessBean>> httpRequestCallback);

        void deleteAddress(AddressBean addressBean, OkHttpRequestCallback<ApiBean> httpRequestCallback);

        void updateAddress(Map<String, Object> params, OkHttpRequestCallback<ApiBean> httpRequestCallback);

        void getAddressList(OkHttpRequestCallback<ArrBean<AddressBean>> httpRequestCallback);

        /**
         * Unlike getAddressList, this takes a buyCartType and a toPayType, and its result is a
         * single AddressWrapBean object rather than an array.
         */
        void queryAddressList(int buyCartType, String toPayType, OkHttpRequestCallback<ObjBean<AddressWrapBean>> httpRequestCallback);
    }

    interface Presenter {

        void saveAddress(Map<String, Object> map);

        void queryAddressList();

        /**
         * Unlike queryAddressList, this takes a delivery type and a SKU.
         */
        void queryStoreAddressList(int deliverType,String sku);

        void updateAddress(Map<String, Object> map);

        void deleteAddress(AddressBean address);

    }

    /**
     * 个人用户地址库
     */
    interface View extends BaseView {
        void onAddrQuerySuccess(List<AddressBean> addrs);

        void onAddrAddSuccess(AddAddressSuccessBean addAddressSuccessBean);

        void onAddrEditSuccess(ApiBean addr);

        /**
         * Passes the deleted AddressBean together with the reply, so the view knows which entry
         * went away.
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

/*
 * Drives the address screens. Each public method returns at once if no view is attached. Otherwise
 * it shows a loading state keyed by the service path, calls the matching AddressModel request, and
 * in both callback branches hides that same key before reporting to the view. The key must match
 * between show and hide for each request. onStart cancels the model's requests.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.contract.AddressContract;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.AddressModel;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.Map;

/**
 * 地址列表页面
 */
public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {

    /**
     * Public and non-final, created once in the constructor; every request of this presenter goes
     * through it, so onStart's cancel covers all of them.
     */
    public AddressModel model;

    public AddressPresenter() {
        super();
        model = new AddressModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    @Override
    public void saveAddress(Map<String, Object> map) {
        //保存地址
        if (!isAttached()) {
            return;
        }
        // The loading key is the request path, and the hideLoading calls in both callbacks below
        // repeat it exactly.
        view.showLoading("market-app/IAppUserAddressRpcService/saveUserAddress");

        model.saveAddress(map, new OkHttpRequestCallback<ObjBean<AddAddressSuccessBean>>(new TypeReference<ObjBean<AddAddressSuccessBean>>() {
        }.getType()) {
            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/saveUserAddress");
                view.onFailure(bean);
            }

            @Override
            public void success(ObjBean<AddAddressSuccessBean> bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/saveUserAddress");
                // A null response is dropped after the loading is hidden, so the view gets neither
                // a success nor a failure call.
                if (bean == null) {
                    return;
                }
                view.onAddrAddSuccess(bean.getData());
            }
        });
    }

    @Override
    public void queryAddressList() {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppUserAddressRpcService/getList");
        // The anonymous TypeReference subclass captures ArrBean<AddressBean> so the callback has
        // the full generic type to parse into.
        model.getAddressList(new OkHttpRequestCallback<ArrBean<AddressBean>>(new TypeReference<ArrBean<AddressBean>>(){}.getType()) {
            @Override
            public void success(ArrBean<AddressBean> bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/getList");
                view.onAddrQuerySuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/getList");
                view.onFailure(bean);
            }
        });
    }

    /**
     * 查询商店地址列表
     */
    @Override
    public void queryStoreAddressList(int deliverType,String sku) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
        // deliverType and sku go to the model unchanged; this callback is built without a
        // TypeReference type, unlike the other requests in this class.
        model.queryAddressList(deliverType,sku,new OkHttpRequestCallback<ObjBean<AddressWrapBean>>() {
            @Override
            public void success(ObjBean<AddressWrapBean> bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
                AddressWrapBean dataWrap = bean.getData();
                if (dataWrap != null) {
                    // Passes the wrapper's three lists to the view in this order: can-used,
                    // not-support-delivery, some-sku-not-supported.
                    view.onStoreAddrQuerySuccess(dataWrap.getCanUsedAddressList(), dataWrap.getNotSupportDeliveryList(), dataWrap.getSomeSkuNotSupportedList());
                } else {
                    //后台有可能直接返回空,需要判断
                    view.onStoreAddrQuerySuccess(null, null, null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/queryUserAddressList");
                // A failed query is reported as a success with three null lists, so the view gets
                // an empty result and never receives onFailure.
                view.onStoreAddrQuerySuccess(null, null, null);
            }
        });
    }

    @Override
    public void updateAddress(Map<String, Object> map) {
        //更新地址
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppUserAddressRpcService/updateUserAddress");
        model.updateAddress(map, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>() {
        }.getType()) {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/updateUserAddress");
                // The update returns only an ApiBean, which is passed to the view as is.
                view.onAddrEditSuccess( bean);
            }
            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/updateUserAddress");
                view.onFailure(bean);
            }
        });
    }

    @Override
    public void deleteAddress(AddressBean address) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("market-app/IAppUserAddressRpcService/deleteUserAddress");
        model.deleteAddress(address,new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>(){}.getType()) {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/deleteUserAddress");
                // The address captured from the method argument is passed back with the response,
                // which lets the view match the result to the entry removed.
                view.onAddrDelSuccess(address,bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppUserAddressRpcService/deleteUserAddress");
                view.onFailure(bean);
            }
        });
    }
}

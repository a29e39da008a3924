/*
 * Sends the user-address operations of the address contract to the user-address RPC endpoints
 * through the request manager. Save, update and the filtered list query post a parameter map. The
 * plain list posts no parameters. Delete posts the whole AddressBean as a JSON body.
 */
package com.jy.t11.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.contract.AddressContract;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;

import java.util.HashMap;
import java.util.Map;

public class AddressModel extends BaseModel implements AddressContract.Model {

    @Override
    public void saveAddress(Map<String, Object> params, OkHttpRequestCallback<ObjBean<AddAddressSuccessBean>> httpRequestCallback) {
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/saveUserAddress", params, httpRequestCallback);
    }

    @Override
    public void deleteAddress(AddressBean addressBean, OkHttpRequestCallback<ApiBean> httpRequestCallback) {
        // Delete sends the full bean serialized by fastjson rather than a single id, so every
        // field the bean carries reaches the server.
        String params = JSON.toJSONString(addressBean);
        RequestFactory.getRequestManager(this).postJson("market-app/IAppUserAddressRpcService/deleteUserAddress", params, httpRequestCallback);
    }

    @Override
    public void updateAddress(Map<String, Object> params, OkHttpRequestCallback<ApiBean> httpRequestCallback) {
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/updateUserAddress", params, httpRequestCallback);
    }

    @Override
    public void getAddressList(OkHttpRequestCallback<ArrBean<AddressBean>> httpRequestCallback) {
        // Uses the post overload that takes no parameters, because the plain list has no filter.
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/getList", httpRequestCallback);
    }

    @Override
    public void queryAddressList(int buyCartType, String toPayType, OkHttpRequestCallback<ObjBean<AddressWrapBean>> httpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("buyCartType", buyCartType);
        // toPayType is left out of the request when it is null or empty. buyCartType is always
        // sent, even when it is 0.
        if (!TextUtils.isEmpty(toPayType)) {
            params.put("toPayType", toPayType);
        }
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/queryUserAddressList", params, httpRequestCallback);
    }
}

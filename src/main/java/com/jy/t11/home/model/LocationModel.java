/*
 * Fetches the user's saved addresses by posting to the address-list endpoint with no parameters
 * and returning the array to the callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.LocationContract;

public class LocationModel extends BaseModel implements LocationContract.Model {
    @Override
    public void getAddressList(OkHttpRequestCallback<ArrBean<AddressBean>> callback) {
        RequestFactory.getRequestManager(this).post("market-app/IAppUserAddressRpcService/getList",callback);
    }
}

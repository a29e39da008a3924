/*
 * Backs the user's coupon screens: a paged coupon list for each tab, deleting one coupon, and
 * redeeming a secret order code. Each call posts a small parameter map through the request manager
 * from RequestFactory and answers through the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.ConponContract;

import java.util.HashMap;
import java.util.Map;

public class ConponModel extends BaseModel implements ConponContract.Model {
    @Override
    public void findUserCouponByType(String tabType, int pageNo, OkHttpRequestCallback<ObjBean<CouponWrapBean<CouponBean>>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // tabType is sent as a string under "type" and pageNo as given; no page size is sent from
        // here.
        params.put("type", tabType);
        params.put("pageNo", pageNo);
        RequestFactory.getRequestManager(this).post("market-app/IAppCouponRpcService/findUserCouponByType", params, okHttpRequestCallback);
    }

    @Override
    public void deleteUserCoupon(String couponId, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        // A null couponId does not fail here: the same delete endpoint is posted with no parameter
        // map at all.
        if (null != couponId) {
            Map<String, Object> params = new HashMap<>();
            params.put("couponUserId", couponId);
            RequestFactory.getRequestManager(this).post("market-app/IAppCouponRpcService/deleteUserCoupon", params, okHttpRequestCallback);
        } else {
            RequestFactory.getRequestManager(this).post("market-app/IAppCouponRpcService/deleteUserCoupon", okHttpRequestCallback);
        }
    }

    @Override
    public void secretOrderCheckAndPublish(String couponCode, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // The couponCode argument is sent under the key secretOrder.
        params.put("secretOrder", couponCode);
        RequestFactory.getRequestManager(this).post("market-app/IAppPublishRpcService/secretOrderCheckAndPublish", params, okHttpRequestCallback);

    }
}

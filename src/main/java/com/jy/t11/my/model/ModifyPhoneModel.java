/*
 * Wraps the requests for changing a member's mobile number: checking the number, sending a
 * verification code, checking that code and updating the number. Each call is a separate post with
 * no shared state, so the caller must keep the steps in sequence.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.ModifyPhoneContract;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneModel extends BaseModel implements ModifyPhoneContract.Model {

    @Override
    public void checkMobile(String mobile, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        requestManager.post("market-vip/IMemberInfoRpcService/checkMobile", map, callback);
    }

    @Override
    public void checkVerifyCode(String mobile, String verifyCode, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // Fixed at 2, like the type sent by sendVerifyCode in this class. Both values are
        // hard-coded, so every code sent and checked here uses that one value.
        map.put("verifyBizType", 2);
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        requestManager.post("market-vip/IMemberInfoRpcService/checkVerifyCode", map, callback);
    }

    @Override
    public void sendVerifyCode(String mobile, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("mobile", mobile);
        requestManager.post("market-vip/IMemberInfoRpcService/sendVerifyCode", map, callback);
    }

    @Override
    public void updateMobile(String mobile, String verifyCode, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The verification code is sent again together with the new number.
        map.put("verifyCode", verifyCode);
        requestManager.post("market-vip/IMemberInfoRpcService/updateMobile", map, callback);
    }
}

/*
 * Posts a new email address for the member to the update endpoint and returns the server's reply
 * through the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.ModifyEmailContract;

import java.util.HashMap;
import java.util.Map;

public class ModifyEmailModel extends BaseModel implements ModifyEmailContract.Model {

    @Override
    public void updateEmail(String email, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // The address is sent as given; no format check happens here.
        map.put("email", email);
        requestManager.post("market-vip/IMemberInfoRpcService/updateEmail", map, callback);

    }
}

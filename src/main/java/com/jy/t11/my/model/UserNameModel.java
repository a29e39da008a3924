/*
 * Posts the member's new name to the update endpoint and hands the server reply to the callback.
 * The name is sent as given, without validation.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.UserNameContract;

import java.util.HashMap;
import java.util.Map;

public class UserNameModel extends BaseModel implements UserNameContract.Model {
    @Override
    public void updateName(String name, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        requestManager.post("market-vip/IMemberInfoRpcService/updateName", map, callback);
    }
}

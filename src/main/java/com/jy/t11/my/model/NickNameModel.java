/*
 * Posts a new nickname for the member to the update endpoint and passes the server's reply to the
 * callback. The value is sent as given, with no trimming or length check.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.NickNameContract;

import java.util.HashMap;
import java.util.Map;

public class NickNameModel extends BaseModel implements NickNameContract.Model {
    @Override
    public void updateNickname(String nickname, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        requestManager.post("market-vip/IMemberInfoRpcService/updateNickname", map, callback);
    }
}

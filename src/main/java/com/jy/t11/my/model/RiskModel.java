/*
 * Sends a gateway check for a mobile number with a process id and an optional access code, and
 * returns a string result through the callback.
 */
package com.jy.t11.my.model;

import android.text.TextUtils;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.RiskContract;

import java.util.HashMap;
import java.util.Map;

public class RiskModel extends BaseModel implements RiskContract.Model {
    @Override
    public void checkGeeGateway(String processId, String mobile, String accessCode, OkHttpRequestCallback<ObjBean<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("processId", processId);
        map.put("mobile", mobile);
        // A null or empty access code is left out of the map rather than sent blank. The key is
        // the lowercase "accesscode", not the parameter's camelCase name.
        if(!TextUtils.isEmpty(accessCode)){
            map.put("accesscode", accessCode);
        }
        RequestFactory.getRequestManager(this).post("market-app/IAppRpcService/geeCheckGateway", map, callback);
    }
}

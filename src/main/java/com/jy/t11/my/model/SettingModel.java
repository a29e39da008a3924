/*
 * Asks the update service for the newest app release and passes the update info to the callback.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.contract.SettingContract;

import java.util.HashMap;
import java.util.Map;

public class SettingModel extends BaseModel implements SettingContract.Model {

    @Override
    public void getNewApp(OkHttpRequestCallback<ObjBean<UpdateInfoBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The device type is fixed, so this request only ever asks about the Android build.
        map.put("deviceType", "ANDROID");
        requestManager.post("jy-shop/IAppUpdateRpcService2/getNewApp", map, callback);
    }
}

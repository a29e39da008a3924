/*
 * Serves the member center: loading its info, uploading an image file and saving a new avatar URL.
 * uploadImage hands a string to its callback and updateAvatar takes an avatar URL, but the class
 * does not chain them, so any sequence is up to the caller.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberInfoContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MemberInfoModel extends BaseModel implements MemberInfoContract.Model {
    @Override
    public void getMemberCenterInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> okHttpRequestCallback) {
        requestManager.post("market-vip/IMemberInfoRpcService/getMemberCenterInfo",
                okHttpRequestCallback);
    }

    @Override
    public void updateAvatar(String avatarUrl, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        RequestFactory.getRequestManager(this).post("market-vip/IMemberInfoRpcService/updateAvatar", params, okHttpRequestCallback);
    }

    @Override
    public void uploadImage(String name, String authCode, File file, OkHttpRequestCallback<ObjBean<String>> callback) {
        // This is the same "upload" post that AdviceFeedbackModel.uploadImage makes.
        RequestFactory.getRequestManager(this).postFile("upload", name, authCode, file, callback);
    }
}

/*
 * Reads and edits the member's basic profile: one call loads it, and four setters each update one
 * field through its own member service endpoint. Every setter sends a single key and gets back
 * only an ApiBean, not the updated profile. A fresh findMemberBasicInfo call is the way this class
 * offers to read the stored values back. All calls go through the inherited requestManager.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberBaseInfoContract;

import java.util.HashMap;
import java.util.Map;

public class  MemberBaseInfoModel extends BaseModel implements MemberBaseInfoContract.Model {
    @Override
    public void findMemberBasicInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> okHttpRequestCallback) {
        requestManager.post("market-vip/IMemberInfoRpcService/findMemberBasicInfo",
                okHttpRequestCallback);
    }

    @Override
    public void updateBirthday(String birthday, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // birthday is passed as a string, so the caller sets its format; nothing is parsed or
        // checked here.
        params.put("birthday", birthday);
        requestManager.post("market-vip/IMemberInfoRpcService/updateBirthday", params,
                okHttpRequestCallback);
    }

    @Override
    public void updateEducation(int education, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // The int goes under the key educationBackground, a name that differs from the method's
        // parameter.
        params.put("educationBackground", education);
        requestManager.post("market-vip/IMemberInfoRpcService/updateEducation", params,
                okHttpRequestCallback);
    }

    @Override
    public void updateMaritalStatus(int maritalStatus, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("maritalStatus", maritalStatus);
        requestManager.post("market-vip/IMemberInfoRpcService/updateMaritalStatus", params,
                okHttpRequestCallback);
    }


    @Override
    public void updateGender(int gender, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        requestManager.post("market-vip/IMemberInfoRpcService/updateGender", params,
                okHttpRequestCallback);
    }
}

/*
 * Sends the three network calls behind the feedback screen: loading the feedback types a user can
 * choose, uploading one image file, and submitting the feedback itself. Each method builds a
 * parameter map if it needs one and posts through the request manager that RequestFactory returns
 * for this model. Replies arrive through the caller's callback rather than as return values. The
 * class does not chain the calls, so any order between upload and submit is up to the caller.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.FeedbackTypeBean;
import com.jy.t11.my.contract.AdviceFeedbackContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceFeedbackModel extends BaseModel implements AdviceFeedbackContract.Model {

    @Override
    public void queryFeedbackTypes(OkHttpRequestCallback<ArrBean<FeedbackTypeBean>> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // The value 2 is a fixed filter sent unchanged with every call.
        params.put("type", 2);
        RequestFactory.getRequestManager(this).post("market-vip/IMemberConfigurRpcService/queryMemberConfigurList", params, okHttpRequestCallback);
    }

    @Override
    public void uploadImage(String fileName, String authCode, File file, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback) {
        // This is a multipart upload to the "upload" path; fileName and authCode travel with the
        // file, and the reply carries a single string.
        RequestFactory.getRequestManager(this).postFile("upload", fileName, authCode, file, okHttpRequestCallback);
    }

    @Override
    public void submitFeedback(List<Long> configurItemIds, String opinion, String mobile, List<String> imgUrls, OkHttpRequestCallback<ApiBean> okHttpRequestCallback) {
        Map<String, Object> params = new HashMap<>();
        // The lists go into the map as List objects, so turning them into the request body is left
        // to the request manager; null or empty lists are sent as given.
        params.put("configurItemIds", configurItemIds);
        params.put("opinion", opinion);
        params.put("mobile", mobile);
        params.put("imgUrls", imgUrls);
        RequestFactory.getRequestManager(this).post("market-vip/IMemberFeedBackRpcService/submitFeedBack", params, okHttpRequestCallback);
    }
}

/*
 * Posts two member-service requests: one fetches a config list for a given type, with the response
 * typed by the class parameter T, and one submits feedback with contact details and image URLs.
 * The class holds no state; each call builds its own map and returns through the callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.contract.ShopPetitionContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPetitionModel<T extends ApiBean> extends BaseModel implements ShopPetitionContract.Model<T> {
    @Override
    public void queryMemberConfigList(int type, OkHttpRequestCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestFactory.getRequestManager(this).post("market-vip/IMemberConfigurRpcService/queryMemberConfigurList", params, callback);
    }

    @Override
    public void submitFeedBack(List<Integer> configurItemId, int type, String feedBackPostContent, String linkMan, String mobile, List<String> feedBackPostImgPics, OkHttpRequestCallback<ApiBean> callback) {
        // Argument names differ from the keys sent: configurItemId goes as configurItemIds,
        // feedBackPostContent as opinion, linkMan as name and feedBackPostImgPics as imgUrls; the
        // two lists are each put as single values.
        Map<String, Object> params = new HashMap<>();
        params.put("configurItemIds", configurItemId);
        params.put("opinion", feedBackPostContent);
        params.put("type", type);
        params.put("name", linkMan);
        params.put("mobile", mobile);
        params.put("imgUrls", feedBackPostImgPics);
        RequestFactory.getRequestManager(this).post("market-vip/IMemberFeedBackRpcService/submitFeedBack", params, callback);
    }
}

/*
 * Sends a bulk-purchase request. The contact name, phone, budget, description and chosen SKU beans
 * are packed into one parameter map and posted to the company-buy endpoint, and the result comes
 * back through the caller's callback.
 */
package com.jy.t11.home.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.contract.BigGroupBuyingContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigGroupBuyingModel extends BaseModel implements BigGroupBuyingContract.Model {

    @Override
    public void saveCompanyBuyDetail(String userName, String mobile, String budgetAmount, String desc, List<BigGroupBuyingBean> buyingBeans, OkHttpRequestCallback<ApiBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("userName",userName);
        params.put("mobile",mobile);
        params.put("budgetAmount",budgetAmount);
        params.put("desc",desc);
        // The list is put into the map unchanged, and no null or empty check is made here.
        params.put("skuList",buyingBeans);
        RequestFactory.getRequestManager(this).post("market-app/IAppCompanyBuyRpcService/saveCompanyBuyDetail", params, callback);
    }
}

/*
 * Wraps the after-sale requests: paging the after-sale list, deleting or revoking one record by
 * its code, and saving courier details for a return. Listing goes to the order service, while the
 * three record actions go to the after-sale service and share the afterSaleCode key. Every call is
 * asynchronous and reports through the supplied callback, and nothing is cached here.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.AfterSaleParentBean;
import com.jy.t11.my.contract.AftermarketContract;

import java.util.HashMap;
import java.util.Map;

public class AfterMarketModel extends BaseModel implements AftermarketContract.Model {


    @Override
    public void queryAfterSaleList(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<AfterSaleParentBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        // The list is scoped to the store location currently chosen in StoreOptionManager, read at
        // call time, so each page request uses whatever location is selected at that moment.
        map.put("locationId", StoreOptionManager.getInstance().getSelectedLocationId());
        // pageNo and pageSize go out under the keys page and rows; for example, pageNo 2 with
        // pageSize 10 posts page=2 and rows=10.
        map.put("page", pageNo);
        map.put("rows", pageSize);
        RequestFactory.getRequestManager(this).post("s11-oms/IOrderAfterSaleQueryRpcService/queryAfterSaleCollection",
                map, okHttpRequestCallback);
    }

    @Override
    public void deleteAfterSale(String afterSaleCode, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("afterSaleCode", afterSaleCode);
        RequestFactory.getRequestManager(this).post("s11-ass/IAfterSaleRpcService/updateDelete",
                map, okHttpRequestCallback);
    }

    @Override
    public void revokeAfterSale(String afterSaleCode, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("afterSaleCode", afterSaleCode);
        RequestFactory.getRequestManager(this).post("s11-ass/IAfterSaleRpcService/revokeApplication",
                map, okHttpRequestCallback);
    }

    @Override
    public void saveLogisticInfo(String afterSaleCode, String logName, String logNum, OkHttpRequestCallback<ObjBean<ApiBean>> okHttpRequestCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("afterSaleCode", afterSaleCode);
        // The caller's logName and logNum are renamed here to the keys logisticsCompany and
        // logisticsNo.
        map.put("logisticsCompany", logName);
        map.put("logisticsNo", logNum);
        RequestFactory.getRequestManager(this).post("s11-ass/IAfterSaleRpcService/saveLogistic",
                map, okHttpRequestCallback);
    }

}

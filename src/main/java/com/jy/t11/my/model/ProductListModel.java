/*
 * Reads and prunes the user's browsing footprint. One call gets a list of strings, one pages
 * through product groups and one deletes entries by id. Every call goes through
 * RequestFactory.getRequestManager(this), and no state is kept between them.
 */
package com.jy.t11.my.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.my.bean.ProductGroupBean;
import com.jy.t11.my.contract.ProductListContract;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListModel extends BaseModel implements ProductListContract.Model {

    @Override
    public void queryFootprint(OkHttpRequestCallback<ObjBean<List<String>>> callback) {
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/queryMyFootprint", callback);
    }

    @Override
    public void queryFootprintSkuList(Date date, int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<ProductGroupBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The Date object goes into the map directly, and the request manager decides how it is
        // serialized.
        map.put("updateDate", date);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/myFootprintSkuList", map, callback);
    }

    @Override
    public void batchDeleteFootprint(List<Long> ids, OkHttpRequestCallback<ApiBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // The ids go out under the key skuIds. An empty list is still posted.
        map.put("skuIds", ids);
        RequestFactory.getRequestManager(this).post("market-app/IAppHomePageRpcService/batchDeleteMyFootprint", map, callback);
    }
}

/*
 * Builds request parameters for the self-pickup catalogue and posts them through the inherited
 * requestManager. The requests load the category list, load one category's products a page at a
 * time, and add a product to a store's cart. Each method creates a new map, fills in fixed values
 * next to the caller's arguments and passes the caller's callback through for the parsed response.
 */
package com.jy.t11.takeself.model;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.takeself.bean.TakeSelfCateBean;
import com.jy.t11.takeself.bean.TakeSelfProductBean;
import com.jy.t11.takeself.contract.TakeSelfCategoryContract;

import java.util.HashMap;
import java.util.Map;

public class TakeSelfCategoryModel extends BaseModel implements TakeSelfCategoryContract.Model {
    /**
     * The page size is fixed at 10 and pageNo is sent as given. Type 15 matches the value
     * loadCategoryList sends.
     */
    public void loadCategoryProducts(long cateId, final int pageNo, final OkHttpRequestCallback<ArrBean<TakeSelfProductBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", cateId);
        params.put("type", 15);
        params.put("pageSize", 10);
        params.put("pageNo", pageNo);
        requestManager.post("market-app/IAppCategoryRpcService/getCategorySkuList", params, callback);
    }

    public void loadCategoryList(OkHttpRequestCallback<ArrBean<TakeSelfCateBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("type", 15);
        requestManager.post("market-app/IAppCategoryRpcService/getCategoryList", params, callback);
    }

    /**
     * With props, the service tag and spec properties are sent with addType 2. With null props,
     * addType is 1 and no property keys are sent. The amount is a double, so fractional quantities
     * pass through.
     */
    public void addCartItem(long skuId, String storeId, SkuAddCartPropsBean props, double num, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("amount", num);
        if(null != props){
            params.put("processType", props.getServiceTag());
            params.put("skuProps", props.getSkuSpecProp());
            params.put("addType",2);
        }else{
            params.put("addType",1);
        }
        params.put("skuType",1);
        params.put("buyCartType",6);
        params.put("storeId",storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/addUserCart", params, callback);
    }
}

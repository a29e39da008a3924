/*
 * Supplies recipe screen data by posting to backend RPC paths: the cart add sends a JSON body
 * taken from one map entry, while recipe detail and like/collect calls send maps built from their
 * arguments. Results come back only through the callbacks, and the class keeps no state, so calls
 * may come in any order.
 */
package com.jy.t11.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.LikeCollectBean;
import com.jy.t11.home.contract.RecipeContract;

import java.util.HashMap;
import java.util.Map;

public class RecipeModel extends BaseModel implements RecipeContract.Model {
    @Override
    public void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        // As in ProductDetailModel, only the "addCartParamsDto" entry is serialized to JSON and
        // posted; other keys are dropped.
        requestManager.postJson("s11-oms/IBuyCartV2RpcService/addMainSkusIntoUserCart", JSON.toJSONString(params.get("addCartParamsDto")), callback);
    }

    @Override
    public void queryRecipeDetail(long recipeId, String storeId, OkHttpRequestCallback<ObjBean<RecipeDetailBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("recipeId", recipeId);
        // TextUtils.isEmpty covers both null and "", so either leaves storeId out of the request
        // rather than sending an empty value.
        if(!TextUtils.isEmpty(storeId)){
            params.put("storeId", storeId);
        }
        RequestFactory.getRequestManager(this).post("market-app/IAppCmsRecipeRpcService/queryRecipeDetail", params, callback);
    }

    @Override
    public void likeOrCollectRecipe(int type, long recipeId, OkHttpRequestCallback<ObjBean<LikeCollectBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // type is forwarded unchanged; this method does not check which like or collect action the
        // value encodes.
        params.put("type", type);
        params.put("recipeId", recipeId);
        requestManager.post("market-app/IAppHomePageRpcService/likeOrCollectRecipe", params, callback);
    }

}

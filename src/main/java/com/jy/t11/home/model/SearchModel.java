/*
 * Serves the search screen from two sources: backend RPC posts for hot words, suggestions,
 * recommendations, paged results, cart loading and cart adds, and a local greenDAO database for
 * search history. History methods fetch a DaoSession from DbManager with the application context
 * on every call and run synchronously. Network methods return through callbacks or, for hot words,
 * an Observable that posts on subscription. saveSearchWord and loadSearchHistory share the same
 * SearchHistoryBean table, and clearSearchHistory empties it.
 */
package com.jy.t11.home.model;

import android.text.TextUtils;

import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.OkHttpRequestRxBaseBeanCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.greendao.DaoSession;
import com.jy.t11.home.greendao.DbManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchModel extends BaseModel implements SearchContract.Model {
    /**
     * Private worker for observeHotSearchWords; the emitter lets the callback feed the response
     * into the Observable stream.
     */
    private void queryHotSearchWords(int type, ObservableEmitter emitter) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        requestManager.post("market-app/IAppHotSearchRpcService/getHotSearchWords", params, new OkHttpRequestRxBaseBeanCallback<ArrBean<HotWordBean>>(emitter, true){});
    }

    @Override
    public void addUserCart(long skuId, SkuAddCartPropsBean propsBean, double num, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        // amount is a double, so fractional quantities pass through unchanged.
        params.put("amount", num);
        // With props, the service tag and spec props are sent and addType is 2; with null props
        // neither is sent and addType is 1. For example, a plain quick add posts skuId, amount,
        // addType 1, skuType 1 and buyCartType 6.
        if(propsBean!=null){
            params.put("processType", propsBean.getServiceTag());
            params.put("skuProps", propsBean.getSkuSpecProp());
            params.put("addType", 2);
        }else {

            params.put("addType", 1);
        }
        params.put("skuType", 1);
        params.put("buyCartType", 6);
        requestManager.post("s11-oms/IBuyCartV2RpcService/addUserCart", params, callback);
    }

    @Override
    public void clearSearchHistory() {
        DaoSession daoSession = DbManager.getDaoSession(APP.getApp());
        // deleteAll removes every history row at once; this class offers no per-word delete.
        daoSession.getSearchHistoryBeanDao().deleteAll();
    }

    @Override
    public void searchSkuIdAndName(String word, OkHttpRequestCallback<ObjBean<SearchAssociatedWrapBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The typed word is sent as productName; empty input is not filtered out here.
        params.put("productName", word);
        RequestFactory.getRequestManager(this).post("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuIdAndNameApp", params, callback);
    }

    @Override
    public List<SearchHistoryBean> loadSearchHistory() {
        DaoSession daoSession = DbManager.getDaoSession(APP.getApp());
        // Rows come back in whatever order loadAll returns, with no sort or limit applied here.
        return daoSession.getSearchHistoryBeanDao().loadAll();
    }

    @Override
    public Observable<ArrBean<HotWordBean>> observeHotSearchWords(int type) {
      // Each subscription runs queryHotSearchWords again, so resubscribing issues a new request.
      return Observable.create(emitter -> this.queryHotSearchWords(type,emitter));
    }




    @Override
    public void queryRecommendData(OkHttpRequestCallback<ObjBean<SearchRecommendBean>> callback) {
        // An empty map is still passed, so the request carries no parameters.
        HashMap<String,Object> params = new HashMap<>();
        RequestFactory.getRequestManager(this).post("jy-pse/IStoreSkuSearchAppRpcService/getRecommendDataApp", params, callback);
    }

    @Override
    public void searchSkuPage(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SearchWrapBean>> callback) {
        /**
         * 1-自提频道
         */
        int from = (int) params.get("from");
        // params must hold an Integer under "from"; a missing key makes the unboxing throw a
        // NullPointerException. Any value other than 1, for example 0, selects the general paged
        // search path, and the whole map, including from, is posted.
        RequestFactory.getRequestManager(this).post(from == 1 ? "jy-pse/IStoreSkuSearchAppRpcService/searchForSelfPickUpPageApp" : "jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp", params, callback);
    }

    @Override
    public void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        // Posts the same fixed cart type, 6, that addUserCart sends.
        map.put("buyCartType", 6);
        map.put("storeId", storeId);
        requestManager.post("s11-oms/IBuyCartV2RpcService/loadBuyerCart", map, callback);
    }

    @Override
    public void saveSearchWord(String word) {
        DaoSession daoSession = DbManager.getDaoSession(APP.getApp());
        // Duplicates are found by scanning every stored row; TextUtils.equals also treats two
        // nulls as equal, so a null word is stored at most once.
        List<SearchHistoryBean> list = daoSession.getSearchHistoryBeanDao().loadAll();
        if(list!=null) {
            for (int i=0;i<list.size();i++){
                SearchHistoryBean historyBean = list.get(i);
                if(TextUtils.equals(word,historyBean.getWord())){
                    // An existing word returns early without being reinserted, so its position in
                    // the history is not refreshed.
                    return;
                }
            }
        }
        // Only words not already stored reach this insert.
        SearchHistoryBean historyBean = new SearchHistoryBean(word);
        daoSession.getSearchHistoryBeanDao().insert(historyBean);
    }

}

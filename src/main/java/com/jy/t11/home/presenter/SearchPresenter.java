/*
 * Backs a search screen by turning SearchModel requests into SearchContract view callbacks.
 * Network methods return early when no view is attached, show a loading indicator keyed by the
 * service path, and hide it with the same key whether the call succeeds or fails; hot words use a
 * shimmer instead. Recommendation, suggestion and result queries send failures to onFailure. Both
 * cart methods deliver the cart through onTakeSelfCartSuccess. Keyword saving and history loading
 * or clearing go straight to the model with no view involved.
 */
package com.jy.t11.home.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.model.SearchModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    public SearchModel model;

    public SearchPresenter() {
        this.model = new SearchModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryRecommendData() {
        if(!isAttached()){
            return;
        }

        view.showLoading("jy-pse/IStoreSkuSearchAppRpcService/getRecommendDataApp");
        model.queryRecommendData(new OkHttpRequestCallback<ObjBean<SearchRecommendBean>>() {
            @Override
            public void success(ObjBean<SearchRecommendBean> bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/getRecommendDataApp");
                view.onGetRecommendDataSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/getRecommendDataApp");
                view.onFailure(bean);
            }
        });
    }

    /**
     * Stores the keyword through the model; no view is used, so there is no attachment check.
     */
    public void saveSearchKeyword(String keyword) {
        model.saveSearchWord(keyword);
    }

    public void queryHotWords(int categoryId) {
        if(!isAttached()){
            return;
        }

        // showShimmer here is paired with hideShimmer in both Rx callbacks, so the shimmer is
        // removed whatever the result.
        view.showShimmer();
        // The model's observable is subscribed on the io scheduler and observed on the Android
        // main thread, so the callbacks below touch the view on the main thread.
        model.observeHotSearchWords(categoryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HotWordBean>>() {
                    @Override
                    public void onSuccessCallBack(ArrBean<HotWordBean> bean) {
                        List<HotWordBean> data = bean.getData();
                        // An empty list is turned into null, so the view sees null both for no
                        // words and for an error; a response with zero entries, for example, calls
                        // onHotWordsSuccess(null).
                        if(data != null && data.size() > 0){
                            view.onHotWordsSuccess(data);
                        }else{
                            view.onHotWordsSuccess(null);
                        }
                        view.hideShimmer();
                    }

                    @Override
                    public void onErrorCallBack(ApiBean bean) {
                        view.onHotWordsSuccess(null);
                        view.hideShimmer();
                    }
                });
    }

    public void queryAssociatedWords(String source) {
        if(!isAttached()){
            return;
        }

        view.showLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuIdAndNameApp");
        // The TypeReference subclass supplies the full generic type
        // ObjBean<SearchAssociatedWrapBean> to the callback at runtime.
        model.searchSkuIdAndName(source, new OkHttpRequestCallback<ObjBean<SearchAssociatedWrapBean>>(new TypeReference<ObjBean<SearchAssociatedWrapBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<SearchAssociatedWrapBean> bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuIdAndNameApp");
                // Only the wrapper's record list is passed on; a missing wrapper becomes a null
                // list.
                if(bean.getData() != null){
                    view.onAssociatedWordsSuccess(bean.getData().getRecordList());
                }else{
                    view.onAssociatedWordsSuccess(null);
                }

            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuIdAndNameApp");
                view.onFailure(bean);
            }
        });
    }

    /**
     * conditionMap is handed to the model as given, and the whole SearchWrapBean goes to
     * onSearchSuccess.
     */
    public void searchSkuPage(Map<String, Object> conditionMap) {
        if(!isAttached()){
            return;
        }
        view.showLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp");
        model.searchSkuPage(conditionMap, new OkHttpRequestCallback<ObjBean<SearchWrapBean>>(new TypeReference<ObjBean<SearchWrapBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<SearchWrapBean> bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp");
                view.onSearchSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("jy-pse/IStoreSkuSearchAppRpcService/searchForSkuPageApp");
                view.onFailure(bean);
            }
        });
    }

    public void loadBuyerCart(String buyerId) {
        if(!isAttached()){
            return;
        }

        view.showLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
        model.loadBuyerCart(buyerId, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onTakeSelfCartSuccess(bean.getData());
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
            }

            @Override
            public void failure(ApiBean bean) {
                // A failed cart load is reported as onTakeSelfCartSuccess(null) rather than
                // through onFailure, unlike addToCart below.
                view.onTakeSelfCartSuccess(null);
                view.hideLoading("s11-oms/IBuyCartV2RpcService/loadBuyerCart");
            }
        });
    }

    /**
     * skuId, the add-cart properties and bySelfSkuQty go to addUserCart unchanged. The updated
     * cart arrives through the same onTakeSelfCartSuccess callback as loadBuyerCart, while
     * failures go to onFailure.
     */
    public void addToCart(long skuId, SkuAddCartPropsBean addCartPropsBean, double bySelfSkuQty) {
        if(!isAttached()){
            return;
        }

        view.showLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
        model.addUserCart(skuId, addCartPropsBean, bySelfSkuQty, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onTakeSelfCartSuccess(bean.getData());
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("s11-oms/IBuyCartV2RpcService/addUserCart");
            }
        });
    }

    /**
     * Returns the model's stored history directly from the call, with no view check.
     */
    public List<SearchHistoryBean> getSearchHistory() {
        return model.loadSearchHistory();
    }

    public void clearSearchHistory() {
        model.clearSearchHistory();
    }
}

/*
 * Defines the search screen contract. The model mixes three styles: OkHttp callbacks for network
 * calls such as associated words, recommendations, paged search and the cart; an RxJava Observable
 * for hot words; and synchronous methods that read, save and clear search history. The view
 * receives hot words, associated words, recommendations, search results and a cart refresh.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SearchContract {
    interface View extends ShimmerBaseView {
        void onHotWordsSuccess(List<HotWordBean> list);

        void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> data);

        void onGetRecommendDataSuccess(SearchRecommendBean resultBean);

        void onSearchSuccess(SearchWrapBean resultBean);

        void onTakeSelfCartSuccess(CartBean cartBean);
    }

    interface Model {

        /**
         * The quantity is a double, so fractional amounts can be passed.
         */
        void addUserCart(long skuId, SkuAddCartPropsBean propsBean, double num, OkHttpRequestCallback<ObjBean<CartBean>> callback);

        /**
         * This and the other two history methods return directly with no callback, so callers get
         * history at once and nothing reports completion.
         */
        void clearSearchHistory();

        void searchSkuIdAndName(String word, OkHttpRequestCallback<ObjBean<SearchAssociatedWrapBean>> callback);

        List<SearchHistoryBean> loadSearchHistory();

        Observable<ArrBean<HotWordBean>> observeHotSearchWords(int type);

        void queryRecommendData(OkHttpRequestCallback<ObjBean<SearchRecommendBean>> callback);

        void searchSkuPage(Map<String, Object> params, OkHttpRequestCallback<ObjBean<SearchWrapBean>> callback);

        void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback);

        void saveSearchWord(String word);

    }

    interface Presenter {

    }
}

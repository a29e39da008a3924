/*
 * Defines the model and view roles for editing a store's cart around a promotion: the model adds
 * to, loads, and removes from the cart and queries a promotion's linked SKUs, each answering
 * through an OkHttpRequestCallback, and the view has one success method per result type.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.HashMap;
import java.util.List;

public interface ExchangeSkuContract {
    interface Model {
        void addUserCart(HashMap<String, Object> paramObj, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void loadSingleShoppingCart(String storeId, OkHttpRequestCallback<ObjBean<CartResult>> callback);
        /**
         * Removal is scoped by store, activity id, add type and SKU type as well as the SKU list,
         * and the callback yields the updated CartBean, the same type onRemoveCartInfoSuccess
         * accepts.
         */
        void removeUserCart(String storeId, List<SkuDto> list, long activityId, int addType, int skuType, OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void queryUnionSkuInfo(long promtId, OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback);
    }

    interface View  extends BaseView {
        void onGetCartInfoSuccess(CartBean cartBean);
        void onGetSingleCartInfoSuccess(CartResult cartBean);
        void onRemoveCartInfoSuccess(CartBean cartBean);
        void onAddCartInfoSuccess(CartBean cartBean);

        void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> listArrBean);

    }

    interface Presenter {

    }

}

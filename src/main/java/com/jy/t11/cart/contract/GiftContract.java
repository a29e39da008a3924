/*
 * Defines model and view roles in which the model loads cart data in two ways, both yielding a
 * CartBean, and queries the SKUs linked to an activity id; the view has one success method for
 * each result.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

public interface GiftContract {
    interface Model {
        void loadBuyerCart(OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void batchLoadCarts(OkHttpRequestCallback<ObjBean<CartBean>> callback);
        void queryUnionSkuInfo(long activityId, OkHttpRequestCallback<ObjBean<ObjWrapBean<FullReduceBean>>> callback);
    }

    interface View  extends BaseView {
        void onCartInfoSuccess(CartBean cartBean);

        void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> listArrBean);

    }

    interface Presenter {

    }

}

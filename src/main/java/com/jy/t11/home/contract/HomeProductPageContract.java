/*
 * Declares a model that fetches a ProductWrapBean for a category id and a view that takes a plain
 * product list, so the wrapper is unpacked between the two.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.ProductWrapBean;

import java.util.List;

public interface HomeProductPageContract {
    interface View extends BaseView {
        void onProductListSuccess(List<ProductBean> list);
    }

    interface Model {

        void queryItemByCategoryId(String categoryId, OkHttpRequestCallback<ObjBean<ProductWrapBean>> callback);

    }

    interface Presenter {

    }
}

/*
 * Defines the footprint list. Model fetches a list of strings, pages footprint SKU groups for a
 * Date, and deletes footprints by id. View gets the strings, the pages of ProductGroupBean and,
 * after a delete, a list of Long ids, the same type batchDeleteFootprint takes.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.ProductGroupBean;

import java.util.List;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.util.Date;

public interface ProductListContract {

    interface Model {

        void queryFootprint(OkHttpRequestCallback<ObjBean<List<String>>> callback);

        void queryFootprintSkuList(Date date, int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<ProductGroupBean>> callback);

        void batchDeleteFootprint(List<Long> ids, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onDeleteMyFootprint(List<Long> ids);

        void onQueryMyFootprintSuccuss(List<String> list);

        void onFootprintSkuListSuccess(List<ProductGroupBean> vlogBean);
    }
}

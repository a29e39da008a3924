package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.ProductGroupBean;

import java.util.List;

public interface ProductListContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Deleted ids are Long values, while the footprint query returns String values.
         */
        void onDeleteMyFootprint(List<Long> ids);

        void onQueryMyFootprintSuccuss(List<String> list);

        void onFootprintSkuListSuccess(List<ProductGroupBean> vlogBean);
    }
}

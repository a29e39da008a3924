/*
 * Declares a generic store-list callback whose element type can be any Bean subtype, so one View
 * shape serves different store models. Presenter and Model declare no methods.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface TakeSelfShopContract {

    interface View<T extends Bean> extends BaseView {
        /**
         * 门店列表
         *
         * @param data
         */
        void onTakeSelfShopListSuccess(List<T> data);


    }

    interface Presenter {

    }

    interface Model {


    }

}

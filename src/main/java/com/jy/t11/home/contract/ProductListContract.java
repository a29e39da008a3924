/*
 * Declares a view, presenter and model contract with no methods of its own.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface ProductListContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }

    interface Model {

    }
}

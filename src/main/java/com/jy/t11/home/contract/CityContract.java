/*
 * Declares a view, model and presenter contract with no members beyond BaseView.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface CityContract {
    interface View extends BaseView {

    }

    interface Model {
    }

    interface Presenter {

    }
}

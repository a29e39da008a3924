/*
 * Groups empty Model, Presenter and View interfaces, where View only inherits BaseView.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface AMapContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {

    }
}

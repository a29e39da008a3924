/*
 * Groups empty Model, Presenter and View interfaces, where View adds nothing to BaseView.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface GiftDetailContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
    }
}

package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface RiskContract {

    interface Model {

    }

    interface Presenter {

    }

    /**
     * No callbacks beyond BaseView, and Model and Presenter are empty.
     */
    interface View extends BaseView {

    }
}

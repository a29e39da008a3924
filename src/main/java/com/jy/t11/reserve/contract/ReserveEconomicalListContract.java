/*
 * Groups the MVP roles for the reserve list screen; only View declares a method, showConfig, which
 * takes the page configuration.
 */
package com.jy.t11.reserve.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.reserve.bean.ReserveConfigurationBean;

/**
 *
 * 预定分类列表 Contract
 */
public interface ReserveEconomicalListContract {
    interface Model {
    }

    interface View extends BaseView {
        void showConfig(ReserveConfigurationBean bean);
    }

    interface Presenter {
    }
}

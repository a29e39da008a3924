/*
 * Groups empty Model, View and Presenter interfaces; only View inherits BaseView.
 */
package com.jy.t11.video.contract;

import com.jy.t11.core.view.BaseView;

public interface VideoAdsContract {
    interface Model {

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}

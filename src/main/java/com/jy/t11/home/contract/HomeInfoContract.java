package com.jy.t11.home.contract;

import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.HomeBottomTabBean;

import java.util.List;

/**
 * The only thing this home contract reports back is the bottom tab configuration.
 */
public interface HomeInfoContract {
    interface View extends ShimmerBaseView {
        void onGetHomeBottomTabSuccess(List<HomeBottomTabBean> data);
    }

    interface Model {
    }

    interface Presenter {
    }
}

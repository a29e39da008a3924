/*
 * Declares a shimmer-capable view that receives one TinyDetailBean; the model and presenter
 * declare no methods.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.view.ShimmerBaseView;

public interface TinyDetailFeedsContract {
    interface View extends ShimmerBaseView {
        void onMicroDetailSuccess(TinyDetailBean bean);
    }

    interface Model {

    }

    interface Presenter {

    }
}

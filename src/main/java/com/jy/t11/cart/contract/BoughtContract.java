package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface BoughtContract {
    interface Model {

    }

    interface View  extends BaseView {
        /**
         * Forwards the bought list; isBounce is passed through exactly as the caller gives it.
         */
        void showBoughtList(List<BoughtBean> arr,boolean isBounce);
    }

    interface Presenter {
    }

}

/*
 * Declares one View callback, which delivers the result of a continue-payment request. Presenter
 * and Model declare no methods.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.bean.RePayBean;

public interface TakeSelfHistoryOrderContract {

    interface View extends BaseView {
        /**
         * 继续支付返回
         *
         * @param data
         */
        void onRePaySuccess(RePayBean data);
    }

    interface Presenter {

    }

    interface Model {


    }

}

/*
 * Declares View callbacks for a pickup-code screen: one delivers the pickup-code info and one
 * delivers the self-pickup order detail. Presenter and Model declare no methods.
 */
package com.jy.t11.takeself.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.takeself.bean.TakeSelfCodeBean;
import com.jy.t11.takeself.bean.TakeSelfOrderDetailBean;

public interface TakeSelfCodeContract {

    interface View extends BaseView {
        /**
         * 提货码信息
         *
         * @param data
         */
        void onPickUpInfoSuccess(TakeSelfCodeBean data);

        /**
         * 自提单详情页
         */
        void onDetailSuccess(TakeSelfOrderDetailBean data);

    }

    interface Presenter {

    }

    interface Model {


    }

}

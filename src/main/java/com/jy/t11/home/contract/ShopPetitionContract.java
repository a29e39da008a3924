package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;

public interface ShopPetitionContract {

    interface View extends BaseView {
        void onSuccessFeedback();//提交成功

        /**
         * This is a separate completion signal that is called apart from onSuccessFeedback.
         */
        void onCompleteFeedbackRequest();

    }

    interface Model<T extends ApiBean> {

    }

    interface Presenter {

    }


}

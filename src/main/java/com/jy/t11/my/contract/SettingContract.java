package com.jy.t11.my.contract;

import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.view.BaseView;

public interface SettingContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * The update check result arrives as one UpdateInfoBean.
         */
        void onCheckSuccess(UpdateInfoBean update);
    }
}

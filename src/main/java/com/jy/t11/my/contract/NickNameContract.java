package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;

public interface NickNameContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * A successful update carries no data back to the view.
         */
        void onUpdateSuccess();
    }
}

package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MemberInfoBean;

public interface MemberBaseInfoContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onMemberInfoSuccess(MemberInfoBean memberInfoBean);

        /**
         * Updating the marital status reports success with no returned data.
         */
        void onUpdateMaritalSuccess();
    }
}

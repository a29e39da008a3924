package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.CardResBean;

public interface MyCardContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * All member cards arrive in one CardResBean, not in a list.
         */
        void onQueryMemberCardsSuccess(CardResBean cards);
    }
}

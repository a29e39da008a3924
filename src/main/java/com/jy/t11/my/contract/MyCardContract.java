/*
 * Defines a member card query: Model fetches a CardResBean wrapped in ObjBean, and View receives
 * it unwrapped through onQueryMemberCardsSuccess.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface MyCardContract {

    interface Model {

        void getMemberCardsInfo(OkHttpRequestCallback<ObjBean<CardResBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onQueryMemberCardsSuccess(CardResBean cards);
    }
}

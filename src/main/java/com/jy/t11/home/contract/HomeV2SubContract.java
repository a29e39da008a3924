/*
 * Declares a paged feed contract: the model loads one page of cards for a type, given a page
 * number and a lastId cursor, and the view receives the card list.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.CardParentBean;

import java.util.List;

public interface HomeV2SubContract {
    interface View extends ShimmerBaseView {
        void onCardListSuccess(List<CardBean> list);
    }

    interface Model {

        void queryCategoryFeeds(int pageNo, String type, String lastId, OkHttpRequestCallback<ObjBean<CardParentBean>> callback);

    }

    interface Presenter {

    }
}

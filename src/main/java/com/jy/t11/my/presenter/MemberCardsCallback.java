/*
 * Handles the member-cards response for a VipCodePresenter. On either outcome it first clears the
 * loading state under the getMemberCardsInfo key, then passes the card data or the error to the
 * presenter's view, which it reaches through the package-level viewOf accessor.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.CardResBean;

public class MemberCardsCallback extends OkHttpRequestCallback<ObjBean<CardResBean>> {
    public VipCodePresenter presenter;

    MemberCardsCallback(VipCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ObjBean<CardResBean> result) {
        VipCodePresenter.viewOf(presenter).hideLoading("market-vip/IMemberInfoRpcService/getMemberCardsInfo");
        VipCodePresenter.viewOf(presenter).onQueryMemberCardsSuccess(result.getData());
    }

    @Override
    public void failure(ApiBean result) {
        VipCodePresenter.viewOf(presenter).hideLoading("market-vip/IMemberInfoRpcService/getMemberCardsInfo");
        VipCodePresenter.viewOf(presenter).onFailure(result);
    }
}

/*
 * Loads the member's cards and then the renewal info before handing the cards to the view.
 * loadMemberCards chains two requests: first the card request through cardModel, then, on its
 * success, a renewal request through userModel, whose result is stored in UserManager. The loading
 * indicator stays up across both requests. The cards reach the view whether or not the renewal
 * request succeeds. onStart cancels only cardModel's requests.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.contract.MyCardContract;
import com.jy.t11.my.model.MyCardModel;
import com.jy.t11.my.model.UserModel;

/**
 * 我的会员卡 Presenter
 */
public class MyCardPresenter extends BasePresenter<MyCardContract.View> implements MyCardContract.Presenter {
    public MyCardModel cardModel;
    public UserModel userModel;

    public MyCardPresenter(){
        cardModel = new MyCardModel();
    }

    @Override
    public void onStart() {
        cardModel.cancel();
    }

    public void loadMemberCards() {
        if(!isAttached()){
            return;
        }
        String key = "market-vip/IMemberInfoRpcService/getMemberCardsInfo";
        view.showLoading(key);
        // userModel is built on first use and reused on later calls.
        if (userModel == null) {
            userModel = new UserModel();
        }
        OkHttpRequestCallback<ObjBean<CardResBean>> callback = new OkHttpRequestCallback<ObjBean<CardResBean>>(){

            @Override
            public void success(final ObjBean<CardResBean> result) {
                // The card result is captured as final and delivered only after the renewal
                // request ends, so on the success path UserManager is updated before
                // onQueryMemberCardsSuccess runs.
                userModel.getUserRenewInfo(new OkHttpRequestCallback<ObjBean<RenewBean>>() {
                    @Override
                    public void success(ObjBean<RenewBean> bean) {
                        UserManager.getInstance().setRenewInfo(bean.getData());
                        view.hideLoading(key);
                        view.onQueryMemberCardsSuccess(result.getData());
                    }

                    @Override
                    public void failure(ApiBean error) {
                        view.hideLoading(key);
                        view.onQueryMemberCardsSuccess(result.getData());
                    }
                });
            }

            @Override
            public void failure(ApiBean error) {
                // Only a failed card request reaches onFailure, and the renewal request is never
                // sent in that case.
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        cardModel.getMemberCardsInfo(callback);
    }
}

/*
 * Fetches category feed cards a page at a time through the model and passes them to the attached
 * view. The cursor from each successful response is sent with the next request.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.CardParentBean;
import com.jy.t11.home.contract.HomeV2SubContract;
import com.jy.t11.home.model.HomeV2SubModel;

public class HomeV2SubPresenter extends BasePresenter<HomeV2SubContract.View> implements HomeV2SubContract.Presenter{

    public final HomeV2SubModel model = new HomeV2SubModel();
    // paging cursor returned by the previous response
    public String lastId;

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadPage(int page) {
        // No request is sent without an attached view, since both callbacks call the view.
        if(!isAttached()) return;

        model.queryCategoryFeeds(page, AppConfigManager.getInstance().extraText, lastId,new OkHttpRequestCallback<ObjBean<CardParentBean>>() {

            @Override
            public void success(ObjBean<CardParentBean> bean) {
                view.hideShimmer();
                // An empty response only hides the shimmer: the view gets no list and lastId keeps
                // its old value.
                if(bean == null || bean.getData() == null) return;

                CardParentBean parent = bean.getData();
                lastId = parent.mLastId;

                view.onCardListSuccess(parent.mItemList);
            }

            @Override
            public void failure(ApiBean bean) {
                // A null list tells the view the load failed.
                view.onCardListSuccess(null);
                view.hideShimmer();
            }
        });
    }

}

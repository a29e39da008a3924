/*
 * Fetches the user's collection list and toggles like status on collected content, each through
 * one request on collectionModel whose result goes to the attached view. loadCollectionList
 * reports failure as a success carrying null data. updateLikeStatus reports failure through
 * onFailure. On success it notifies both the view, with the item's list position, and the caller's
 * OnLikeListener. onStart cancels collectionModel's requests.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.ChannelContentListBean;
import com.jy.t11.my.contract.MyCollectionContract;
import com.jy.t11.my.model.MyCollectionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏 Presenter
 */
public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.View> implements MyCollectionContract.Presenter {
    public MyCollectionModel collectionModel;
    public MyCollectionPresenter(){
        collectionModel = new MyCollectionModel();
    }

    @Override
    public void onStart() {
        collectionModel.cancel();
    }

    public void loadCollectionList(final int type) {
        OkHttpRequestCallback<ArrBean<ChannelContentListBean>> callback = new OkHttpRequestCallback<ArrBean<ChannelContentListBean>>(){

            @Override
            public void success(ArrBean<ChannelContentListBean> bean) {
                view.onGetCollectionListSuccess(bean.getData());
            }

            // Failure is not passed on as an error: the view receives null through its success
            // method and can tell a failed load apart only by the null.
            @Override
            public void failure(ApiBean error) {
                view.onGetCollectionListSuccess(null);
            }
        };
        collectionModel.queryMyCollection(type, callback);
    }

    public void updateLikeStatus(int module, int status, long id, final int position, final OnLikeListener listener) {
        final String key = "market-other/IAppCmsFoodieChannelRpcService/attentionFoodie";
        // The request maps module to "type", status to "status" and id to "contentId"; position is
        // never sent and only comes back to the view.
        Map<String, Object> params = new HashMap<>();
        params.put("type", module);
        params.put("status", status);
        params.put("contentId", id);
        OkHttpRequestCallback<ApiBean> callback = new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(key);
                view.onVlogLikeSuccess(apiBean, position);
                // The listener runs after the view has been told, and only on success.
                listener.onLiked();
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
            }
        };
        collectionModel.attentionFoodie(params, callback);
    }

    /**
     * Callback the caller passes to updateLikeStatus so it can react to a completed like change
     * without going through the view.
     */
    public interface OnLikeListener {
        void onLiked();
    }
}

/*
 * Defines the collection list. Model pages collected content and posts a follow action as a
 * free-form map. View receives the list, or the follow result together with an int position.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.ChannelContentListBean;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.util.Map;

public interface MyCollectionContract {

    interface Model {

        void queryMyCollection(int pageNo, OkHttpRequestCallback<ArrBean<ChannelContentListBean>> callback);

        void attentionFoodie(Map<String, Object> map, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onVlogLikeSuccess(ApiBean result, int position);

        void onGetCollectionListSuccess(List<ChannelContentListBean> vlogBean);
    }
}

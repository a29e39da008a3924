package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.ChannelContentListBean;

import java.util.List;

public interface MyCollectionContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * position is passed back with the result, so the view can update that one row.
         */
        void onVlogLikeSuccess(ApiBean result, int position);

        void onGetCollectionListSuccess(List<ChannelContentListBean> vlogBean);
    }
}

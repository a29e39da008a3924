/*
 * Declares the contract for a group-buy order detail screen, with a Model fetching the group list,
 * one order's detail by orderId, and a code URL via getWxSpCode. onOrderInfoSuccess takes the
 * groups and the order detail together, so both requests must finish before it is called.
 */
package com.jy.t11.active.contract;

import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.bean.GroupOrderDetailBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface GroupOrderDetailContract {

    interface View extends BaseView {
        void onOrderInfoSuccess(List<GroupBean> groups, GroupOrderDetailBean orderDetailBean);

        void onGetWxProgramCodeSuccess(String url);
    }

    interface Model {
        /**
         * Unlike ActiveGroupContract's queryGroupList, this one takes no paging arguments.
         */
        void queryGroupList(OkHttpRequestCallback<ObjBean<GroupWrapBean>> callback);

        void queryGroupOrderDetail(String orderId, OkHttpRequestCallback<ObjBean<GroupOrderDetailBean>> callback);

        void getWxSpCode(String pathParams, String path, OkHttpRequestCallback<ObjBean<String>> callback);
    }

    interface Presenter {

    }
}

/*
 * Declares the contract for a group-buy list screen: a Model that fetches banners and a page of
 * groups, each through its own OkHttpRequestCallback, and a View.
 */
package com.jy.t11.active.contract;

import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

/**
 * Presenter adds no requirements for implementors.
 */
public interface ActiveGroupContract {

    interface View extends BaseView {
        /**
         * Takes both lists in one call, so banners and groups must both be loaded before it is
         * invoked.
         */
        void onBannerAndGroupsSuccess(List<GroupBannerBean> banners, List<GroupBean> groups);
    }

    interface Model {
        void queryBanners(OkHttpRequestCallback<ArrBean<GroupBannerBean>> callback);

        void queryGroupList(int pageNo, int itemSize, OkHttpRequestCallback<ObjBean<GroupWrapBean>> callback);
    }

    interface Presenter {
    }
}

package com.jy.t11.active.contract;

import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

/**
 * Only View declares methods. Model and Presenter add no requirements for implementors.
 */
public interface ActiveGroupContract {

    interface View extends BaseView {
        /**
         * Banners and groups are delivered together in one call.
         */
        void onBannerAndGroupsSuccess(List<GroupBannerBean> banners, List<GroupBean> groups);
    }

    interface Model {
    }

    interface Presenter {
    }
}

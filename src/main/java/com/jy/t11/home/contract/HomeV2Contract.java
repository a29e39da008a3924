/*
 * Defines the second-generation home page contract. The model sends separate OkHttp requests for
 * update info, the popup, the ad-place layout, page properties, category headers, notices, videos
 * and store locations. The view receives these results in groups: types and layout arrive together
 * in onHomeTypeSuccess, and video, popup, update and notices arrive together in
 * onHomeExtraInfoSuccess. Each grouped callback can be made only once all the responses it
 * combines are available.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.HomeWrapTempBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;

import java.util.List;

public interface HomeV2Contract {
    interface View extends ShimmerBaseView {
        void onHomeTypeSuccess(List<NewTypeOneLevelTypeBean> types, HomeWrapBean resultBean);

        void setLoadMoreEnabled(boolean enable);

        void onLoadingCompleted();

        void onTopBannerSuccess(List<CateTopBannerBean> list);

        void onLocationListSuccess(List<LocationListBean> list);

        /**
         * Merges the results of several model calls into one update. The two booleans are passed
         * as already-decided flags, not as the raw response beans they come from.
         */
        void onHomeExtraInfoSuccess(VLogBean vLogBean, boolean showStoreSwitch, HomeDialogBean dialogBean,
                boolean needUpdate, List<NoticeInfoBean> noticeList);
    }

    interface Model {

        void getNewApp(OkHttpRequestCallback<ObjBean<UpdateInfoBean>> callback);

        void findNewPopup(OkHttpRequestCallback<ObjBean<HomeDialogBean>> callback);

        void queryHomeAdPlaceInfo(OkHttpRequestCallback<ObjBean<HomeWrapTempBean>> callback);

        void queryPageProps(OkHttpRequestCallback<ObjBean<HomePropBean>> callback);

        void queryCategoryHomeHeader(OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>> callback);

        /**
         * Takes an attribute type string that selects which notices are returned.
         */
        void queryHomeNotice(String attributeType, OkHttpRequestCallback<ArrBean<NoticeInfoBean>> callback);

        void queryVideoList(String locationId, String foodieVideoId, OkHttpRequestCallback<ArrBean<VLogBean>> callback);

        void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback);

    }

    interface Presenter {

    }
}

/*
 * Defines the third-generation home page contract. It mirrors HomeV2Contract, but the whole layout
 * comes from a single ad-place request and there is no category header call. The view receives the
 * assembled HomeWrapBean, a plain message string, load-more and completion signals, and store
 * locations. A grouped callback delivers video, store availability, popup, update flag and notices
 * together.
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
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.HomeWrapTempV3Bean;

import java.util.List;

public interface HomeV3Contract {
    interface View extends ShimmerBaseView {
        void onHomeWrapSuccess(HomeWrapBean resultBean);

        void onMsgSuccess(String msg);

        void setLoadMoreEnabled(boolean enabled);

        void onLoadingCompleted();

        void onLocationListSuccess(List<LocationListBean> list);

        void onHomeExtraInfoSuccess(VLogBean vLogBean, boolean storeAvailable, HomeDialogBean dialogBean,
                                    boolean hasUpdate, List<NoticeInfoBean> noticeList);
    }

    interface Model {

        void getNewApp(OkHttpRequestCallback<ObjBean<UpdateInfoBean>> callback);

        void findNewPopup(OkHttpRequestCallback<ObjBean<HomeDialogBean>> callback);

        /**
         * Yields a HomeWrapTempV3Bean while the view takes a HomeWrapBean, so the response is
         * converted before onHomeWrapSuccess is called.
         */
        void queryHomePageAdPlace(OkHttpRequestCallback<ObjBean<HomeWrapTempV3Bean>> callback);

        void queryPageProps(OkHttpRequestCallback<ObjBean<HomePropBean>> callback);

        void queryHomeNotice(String attributeType, OkHttpRequestCallback<ArrBean<NoticeInfoBean>> callback);

        void queryVideoList(String locationId, String foodieVideoId, OkHttpRequestCallback<ArrBean<VLogBean>> callback);

        void queryLocationList(OkHttpRequestCallback<ArrBean<LocationListBean>> callback);

    }

    interface Presenter {

    }
}

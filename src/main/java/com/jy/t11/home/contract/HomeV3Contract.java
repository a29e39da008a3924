package com.jy.t11.home.contract;

import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.HomeWrapBean;

import java.util.List;

/**
 * Unlike HomeV2Contract, this view gets the wrapped payload without type tabs and also gets a
 * message type.
 */
public interface HomeV3Contract {
    interface View extends ShimmerBaseView {
        void onHomeWrapSuccess(HomeWrapBean resultBean);

        void onMsgSuccess(String msgType);

        void setLoadMoreEnabled(boolean enabled);

        void onLoadingCompleted();

        void onLocationListSuccess(List<LocationListBean> list);

        /**
         * This has the same shape as the HomeV2Contract extra info: each item comes paired with
         * its show flag.
         */
        void onHomeExtraInfoSuccess(VLogBean vLogBean, boolean showVLog, HomeDialogBean dialogBean,
                                    boolean bShowDialog, List<NoticeInfoBean> noticeList);
    }

    interface Model {

    }

    interface Presenter {

    }
}

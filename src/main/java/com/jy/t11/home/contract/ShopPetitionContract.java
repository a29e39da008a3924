/*
 * Declares a feedback contract. The model loads config items for a type and submits the selected
 * item ids, text, contact details and image paths. The view is told of success and, separately,
 * that the request has finished.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface ShopPetitionContract {

    interface View extends BaseView {
        void onSuccessFeedback();//提交成功

        void onCompleteFeedbackRequest();

    }

    /**
     * Generic in the response type of queryMemberConfigList, bounded by ApiBean.
     */
    interface Model<T extends ApiBean> {

        void queryMemberConfigList(int type, OkHttpRequestCallback<T> callback);
        void submitFeedBack(List<Integer> configurItemId, int type, String feedBackPostContent, String linkMan, String mobile, List<String> feedBackPostImgPics, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }


}

/*
 * Defines the feedback screen's MVP roles. Model makes the network calls for feedback types, image
 * upload and submission, and each call answers through an OkHttpRequestCallback. Presenter holds
 * the two actions the screen starts, and View receives the results, including upload success with
 * a URL and file id, or failure text.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.FeedbackTypeBean;

import java.util.List;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.io.File;

public interface AdviceFeedbackContract {

    interface Model {

        void queryFeedbackTypes(OkHttpRequestCallback<ArrBean<FeedbackTypeBean>> okHttpRequestCallback);

        void uploadImage(String fileName, String authCode, File file, OkHttpRequestCallback<ObjBean<String>> okHttpRequestCallback);

        void submitFeedback(List<Long> configurItemIds, String opinion, String mobile, List<String> imgUrls, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

    }

    interface Presenter {

        void queryQuestionTypes();

        /**
         * The Presenter's arguments line up by position with Model.submitFeedback: questionIds to
         * configurItemIds, description to opinion, contactNumber to mobile, and pictures to
         * imgUrls.
         */
        void submitFeedback(List<Long> questionIds, String description, String contactNumber, List<String> pictures);

    }

    interface View extends BaseView {

        void onSubmitFeedbackSuccess();

        void onUploadFileSuccess(String url, String fileId);

        void onUploadFileFailed(String errorMsg);

        void onGetQuestionTypeSuccess(List<FeedbackTypeBean> typeBeans);
    }
}

package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.FeedbackTypeBean;

import java.util.List;

public interface AdviceFeedbackContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {

        void onSubmitFeedbackSuccess();

        /**
         * An upload ends in exactly one of two callbacks: url and fileId on success, or a message
         * on failure.
         */
        void onUploadFileSuccess(String url, String fileId);

        void onUploadFileFailed(String errorMsg);

        void onGetQuestionTypeSuccess(List<FeedbackTypeBean> typeBeans);
    }
}

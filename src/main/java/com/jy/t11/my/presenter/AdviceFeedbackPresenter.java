/*
 * Backs the feedback page: it loads the question types, uploads picture files and submits the
 * feedback form. uploadFile shows a loading state under the key "upload" and returns the server's
 * string together with the local path. submitFeedback shows nothing itself but hides that same key
 * on either outcome. Each call is skipped when no view is attached.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.FeedbackTypeBean;
import com.jy.t11.my.contract.AdviceFeedbackContract;
import com.jy.t11.my.model.AdviceFeedbackModel;

import java.io.File;
import java.util.List;

/**
 * 意见反馈页面
 */
public class AdviceFeedbackPresenter extends BasePresenter<AdviceFeedbackContract.View> implements AdviceFeedbackContract.Presenter {

    public AdviceFeedbackModel model;

    public AdviceFeedbackPresenter() {
        super();
        model = new AdviceFeedbackModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    @Override
    public void queryQuestionTypes() {
        if (!isAttached()) {
            return;
        }
        // No loading state is shown or hidden for this query; results and errors go straight to
        // the view.
        model.queryFeedbackTypes(new OkHttpRequestCallback<ArrBean<FeedbackTypeBean>>() {
            @Override
            public void success(ArrBean<FeedbackTypeBean> bean) {
                view.onGetQuestionTypeSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    @Override
    public void submitFeedback(List<Long> questionIds, String description, String contactNumber, List<String> pictures) {
        //提交反馈内容
        if (!isAttached()) {
            return;
        }
        // The four form values go to the model unchanged, and no check for empty lists or blank
        // text happens here.
        model.submitFeedback(questionIds, description, contactNumber, pictures, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                view.hideLoading("upload");
                view.onSubmitFeedbackSuccess();
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("upload");
                view.onFailure(bean);
            }
        });
    }
    /**
     * filePath is final and captured by the callbacks, so both success and failure report which
     * local picture the result belongs to.
     */
    public void uploadFile(String bizcode, final String filePath, File imageFile) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("upload");
        model.uploadImage(bizcode, filePath, imageFile, new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>(){}.getType()) {
            @Override
            public void success(ObjBean<String> bean) {
                view.hideLoading("upload");
                view.onUploadFileSuccess(bean.getData(), filePath);
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("upload");
                // A failed upload reports only the path, not the ApiBean error, and does not call
                // onFailure.
                view.onUploadFileFailed(filePath);
            }
        });
    }

}

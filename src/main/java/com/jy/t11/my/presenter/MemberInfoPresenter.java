/*
 * Drives the member-info screen. It loads the member-center profile, updates the avatar by path
 * and uploads an image file, passing each outcome from MemberInfoModel back to the view.
 * updatePhoto and uploadFile return without a request when isAttached() is false, while
 * loadMemberInfo makes its request without that check. Only uploadFile shows a loading indicator.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberInfoContract;
import com.jy.t11.my.model.MemberInfoModel;

import java.io.File;
import java.lang.reflect.Type;

/**
 * @description mvp presenter
 */
public class MemberInfoPresenter extends BasePresenter<MemberInfoContract.View> implements MemberInfoContract.Presenter {

    public MemberInfoModel model = new MemberInfoModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadMemberInfo() {
        model.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> response) {
                view.onMemberInfoSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                // Failure is reported as a null profile through the success callback, not through
                // onFailure.
                view.onMemberInfoSuccess(null);
            }
        });
    }

    public void updatePhoto(String path) {
        if (!isAttached()) {
            return;
        }
        model.updateAvatar(path, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean response) {
                view.onUpdatePhotoSuccess();
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    public void uploadFile(String path,String fileName, File file) {
        if (!isAttached()) {
            return;
        }
        view.showLoading("upload");
        // Fastjson's TypeReference subclass keeps the full generic type ObjBean<String> at
        // runtime, which erasure would otherwise drop. It is handed to this callback's
        // constructor, unlike the other callbacks here.
        Type type = new TypeReference<ObjBean<String>>() {
        }.getType();
        model.uploadImage(path,fileName,file, new OkHttpRequestCallback<ObjBean<String>>(type) {
            @Override
            public void success(ObjBean<String> response) {
                view.hideLoading("upload");
                // fileName is echoed back on both success and failure so the view can match the
                // result to the file it asked for; on success response.getData() carries the
                // returned string.
                view.onUploadSuccess(response.getData(),fileName);
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("upload");
                view.onUploadFailed(fileName);
            }
        });
    }
}

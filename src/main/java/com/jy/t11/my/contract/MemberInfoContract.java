/*
 * Defines avatar change for the member center. Model loads member info, uploads an image file with
 * a name and auth code, and saves an avatar URL. View receives upload success with an image URL
 * and message id, upload failure text, and a separate photo-update success.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import java.io.File;

public interface MemberInfoContract {

    interface Model {

        void getMemberCenterInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> okHttpRequestCallback);

        void updateAvatar(String avatarUrl, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void uploadImage(String name, String authCode, File file, OkHttpRequestCallback<ObjBean<String>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onMemberInfoSuccess(MemberInfoBean memberInfoBean);

        void onUploadSuccess(String imgUrl, String msgId);

        void onUpdatePhotoSuccess();

        void onUploadFailed(String msg);
    }
}

/*
 * Defines editing of a member's basic profile. Model reads the info and updates birthday,
 * education, marital status and gender with one field per call; birthday is a String and the rest
 * are int codes. View gets the loaded MemberInfoBean and a success callback named for the marital
 * update, and no other update has a callback of its own.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface MemberBaseInfoContract {

    interface Model {

        void findMemberBasicInfo(OkHttpRequestCallback<ObjBean<MemberInfoBean>> okHttpRequestCallback);

        void updateBirthday(String birthday, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void updateEducation(int education, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void updateMaritalStatus(int maritalStatus, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void updateGender(int gender, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onMemberInfoSuccess(MemberInfoBean memberInfoBean);

        void onUpdateMaritalSuccess();
    }
}

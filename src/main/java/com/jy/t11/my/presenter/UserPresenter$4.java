package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.my.bean.SignBean;
import com.jy.t11.my.contract.UserContract;

/**
 * Sign-in callback. presenter must be set before the request completes. On success it reports the
 * sign data, then reloads member info and gift balance so the view shows updated values.
 */
public class UserPresenter$4 extends OkHttpRequestCallback<ObjBean<SignBean>> {
        public UserPresenter presenter;

        /**
         * 网络连接请求成功后执行的逻辑
         *
         * @param signBeanObjBean
         */
        @Override
        public void success(ObjBean<SignBean> signBeanObjBean) {
            ((UserContract.View) UserPresenter.signSuccessView(presenter)).onSignSuccess(signBeanObjBean.getData());
            presenter.loadMemberInfo();
            presenter.loadGiftRecharge();

        }

        /**
         * 网络连接请求失败后执行的逻辑
         *
         * @param bean
         */
        @Override
        public void failure(ApiBean bean) {

            ((UserContract.View) UserPresenter.signFailView(presenter)).onFailure(bean);

        }
    }

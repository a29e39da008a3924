/*
 * Defines email change: Model sends the new address in one call, and View is told once the update
 * succeeds.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface ModifyEmailContract {

    interface Model {

        void updateEmail(String email, OkHttpRequestCallback<ApiBean> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onUpdateSuccess();
    }
}

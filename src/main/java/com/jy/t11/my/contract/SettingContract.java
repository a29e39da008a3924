/*
 * Defines an app update check: Model fetches an UpdateInfoBean wrapped in ObjBean, and View
 * receives it unwrapped through onCheckSuccess.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface SettingContract {

    interface Model {

        void getNewApp(OkHttpRequestCallback<ObjBean<UpdateInfoBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onCheckSuccess(UpdateInfoBean update);
    }
}

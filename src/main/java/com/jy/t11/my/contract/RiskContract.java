/*
 * Defines a single Model call that sends a process id, mobile and access code and returns a
 * String, while View and Presenter declare nothing of their own.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface RiskContract {

    interface Model {

        void checkGeeGateway(String processId, String mobile, String accessCode, OkHttpRequestCallback<ObjBean<String>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {

    }
}

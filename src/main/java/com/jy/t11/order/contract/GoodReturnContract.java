/*
 * Declares the view callbacks GoodReturnPresenter calls for reasons, refund price, submission and
 * image uploads; Presenter and Model are empty marker interfaces.
 */
package com.jy.t11.order.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;

import java.util.Map;

public interface GoodReturnContract {
    interface View extends BaseView {
        void onSaleReasonSuccess(Map<String, String> map);

        void getRtnPrice(Double rtnPrice);

        void onSubmitSuccess(ApiBean response);

        void onUploadSuccess(String url, String tag);

        void onUploadFailed(String tag);
    }
    interface Presenter  {

    }
    interface Model  {

    }
}

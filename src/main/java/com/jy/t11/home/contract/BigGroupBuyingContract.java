/*
 * Declares the contract for submitting a bulk purchase form: the model sends contact details,
 * budget, description and the item list, and the view is told on success.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.BigGroupBuyingBean;

import java.util.List;

public interface BigGroupBuyingContract {
    interface View extends BaseView {
        void onSaveCompanyBuyDetailSuccess(); // 保存采购信息表单数据成功的回调
    }

    interface Model {
        /**
         * The outcome arrives only through the OkHttp callback as an ApiBean; the method returns
         * nothing.
         */
        void saveCompanyBuyDetail(String userName, String mobile, String budgetAmount, String desc, List<BigGroupBuyingBean> buyingBeans, OkHttpRequestCallback<ApiBean> callback);
    }

    interface Presenter {
    }

}

/*
 * Defines the model and view roles for the screen after payment: the model looks up order growth,
 * popup, payment detail, base order info and renewal info, mostly keyed by an order id, and the
 * view receives these results.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.cart.bean.PaySuccessPointBean;
import com.jy.t11.cart.bean.VipBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

public interface PaySuccessContract {
    interface Model {
        void calculateOrderGrowth(String orderId, OkHttpRequestCallback<ObjBean<GrowthBean>> callback);
        void getUserRenewInfo(OkHttpRequestCallback<ObjBean<RenewBean>> callback);
        void findNewPopup(String orderId, OkHttpRequestCallback<ObjBean<HomeDialogBean>> callback);
        void queryPayDetail(String orderId, OkHttpRequestCallback<ObjBean<PaySuccessPointBean>> callback);
        void getOrderBaseInfo(String orderId, OkHttpRequestCallback<ObjBean<VipBean>> callback);
    }

    interface View extends BaseView {

        /**
         * Takes three results in one call, the types of findNewPopup, getOrderBaseInfo and
         * calculateOrderGrowth, so a caller must have all three before invoking it.
         */
        void onAfterPayInfoSuccess(HomeDialogBean of, VipBean vipBean, GrowthBean growthBean);

        void onQueryPointSuccess(PaySuccessPointBean pointBean);

        void onMemberRenewSuccess(RenewBean renewBean);
    }

    interface Presenter {

    }

}

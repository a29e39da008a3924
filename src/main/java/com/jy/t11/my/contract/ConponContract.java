/*
 * Defines the coupon list contract. Model pages the user's coupons by tab type, deletes one by id
 * and redeems a code, each through an OkHttpRequestCallback. View gets split unused and expired
 * lists, paged lists by type, and the raw ApiBean for redeem and delete. Presenter declares no
 * methods.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;
import com.jy.t11.core.bean.CouponWrapBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface ConponContract {

    interface Model {

        void findUserCouponByType(String tabType, int pageNo, OkHttpRequestCallback<ObjBean<CouponWrapBean<CouponBean>>> okHttpRequestCallback);

        void deleteUserCoupon(String couponId, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

        void secretOrderCheckAndPublish(String couponCode, OkHttpRequestCallback<ApiBean> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onCouponQuerySuccess(List<CouponBean> listNotUsed, List<CouponBean> listExpired);

        void onRedeemSuccess(ApiBean result);

        void onDeleteUserCouponSuccess(ApiBean baseBean);

        /**
         * Paging figures arrive with the list: with pageSize 10 and totalSize 25, pages 1 to 3
         * cover all items.
         */
        void onCouponListByTypeSuccess(List<CouponBean> couponList, int pageNum, int pageSize,
                                       int totalSize, int type, int status, String platform);
    }
}

/*
 * Defines the gift card pay-success lookup. Model fetches the gift packets tied to an order id as
 * a List inside an ObjBean, and View receives that list through onBindCardInfoSuccess.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.GiftPacketBean;

import java.util.List;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface GcPaySuccessContract {

    interface Model {

        void queryGiftPacketsByOrderId(String orderId, OkHttpRequestCallback<ObjBean<List<GiftPacketBean>>> okHttpRequestCallback);

    }

    interface Presenter {

    }

    interface View extends BaseView {

        void onBindCardInfoSuccess(List<GiftPacketBean> cards);
    }
}

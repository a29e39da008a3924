/*
 * After a gift card top-up, looks up the gift packets tied to an order id and hands the list to
 * the view. Failures are not reported as errors, because onBindCardInfoSuccess receives null
 * instead. No loading state is shown.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GcPaySuccessContract;
import com.jy.t11.my.model.GcPaySuccessModel;

import java.util.List;

/**
 * 礼品卡充值成功
 */
public class GcPaySuccessPresenter extends BasePresenter<GcPaySuccessContract.View> implements GcPaySuccessContract.Presenter {

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * It is declared after onStart, but field initialisers run at construction, so model exists
     * before onStart can run.
     */
    public GcPaySuccessModel model = new GcPaySuccessModel();

    public void queryBindCardInfo(String orderId) {
        if (!isAttached()) return;

        model.queryGiftPacketsByOrderId(orderId, new OkHttpRequestCallback<ObjBean<List<GiftPacketBean>>>() {
            @Override
            public void success(ObjBean<List<GiftPacketBean>> result) {
                view.onBindCardInfoSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean data) {
                // The view cannot tell this null from a success whose data is null.
                view.onBindCardInfoSuccess(null);
            }
        });
    }
}

/*
 * Binds a gift card by type, number and password, and looks up a card's details by number, through
 * GiftBindModel for the attached view. Both calls need an attached view and bracket the request
 * with showLoading and hideLoading under their service path. Binding passes the whole ObjBean to
 * onBindSuccess. The lookup returns a list, but the view gets a single packet.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GiftBindContract;
import com.jy.t11.my.model.GiftBindModel;

public class GiftBindPresenter extends BasePresenter<GiftBindContract.View> implements GiftBindContract.Presenter {
    @Override
    public void onStart() {
        model.cancel();
    }
    /**
     * It is declared after onStart, but field initialisers run in the constructor, so the model
     * exists before any call.
     */
    public GiftBindModel model = new GiftBindModel();

    public void bindGiftCard(int giftCardType, String giftCardNo, String giftCardPwd) {
        if(!isAttached()) return;

        view.showLoading("market-app/IAppGiftCardComplexRpcService/bindGiftCard");
        model.bindGiftCard(giftCardType, giftCardNo, giftCardPwd, new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
            @Override
            public void success(ObjBean<GiftPacketBean> result) {
                view.hideLoading("market-app/IAppGiftCardComplexRpcService/bindGiftCard");
                // The wrapper, not only its data, goes to the view.
                view.onBindSuccess(result);
            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppGiftCardComplexRpcService/bindGiftCard");
                view.onFailure(data);
            }
        });
    }

    public void batchQueryGiftCardInfo(String giftCardNo) {
        if(!isAttached()) return;

        view.showLoading("market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo");
        model.batchQueryGiftCardInfo(giftCardNo, new OkHttpRequestCallback<ArrBean<GiftPacketBean>>() {

            @Override
            public void success(ArrBean<GiftPacketBean> data) {
                view.hideLoading("market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo");

                // Only the first element is used, so for a list of three packets the view gets
                // index 0. A null or empty list gives null, which onQuerySuccess receives as is.
                GiftPacketBean giftPacketBean = data.getData()!=null&&data.getData().size()>0?data.getData().get(0):null;
                view.onQuerySuccess(giftPacketBean);
            }

            @Override
            public void failure(ApiBean data) {
                view.hideLoading("market-app/IAppGiftCardComplexRpcService/batchQueryGiftCardInfo");
                // Unlike the lookup's empty case, a failure goes to onFailure with the server's
                // ApiBean.
                view.onFailure(data);
            }
        });
    }
}

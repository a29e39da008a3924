/*
 * Loads the user's gift cards and gift packets as two parallel requests and reports them to the
 * view together, alongside single requests for batch-binding cards and for gift-card mall info.
 * queryGifts clears both loaded flags and starts both requests; each callback sets its own flag on
 * success or failure and then calls notifyIfLoaded, which reports only once both flags are true.
 * The two lists and two flags are the state shared between those callbacks.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.GiftCardBatchBindParamBean;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.UserGiftContract;
import com.jy.t11.my.model.UserGiftModel;

import java.util.List;

/**
 * 礼品卡Presenter
 */

public class UserGiftPresenter extends BasePresenter<UserGiftContract.View> implements UserGiftContract.Presenter {


    /**
     * Holds the last successful card result; a failed request leaves it unchanged, so it is null
     * until a first success.
     */
    public List<GiftCardDetailBean> cardDetails;

    public List<GiftPacketBean> packets;

    /**
     * Each flag means its request has finished, whether it succeeded or failed.
     */
    public boolean cardsLoaded = false;
    public boolean packetsLoaded = false;

    public UserGiftModel model;

    public UserGiftPresenter() {
        model = new UserGiftModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void bindGiftCards(List<GiftCardBatchBindParamBean> params) {
        if (!isAttached()) {
            return;
        }
        model.batchBindGiftCards(params, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> response) {
                view.onBatchBindCardSuccess(response.getRtnStatus());
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    public void activateGift() {
        if (!isAttached()) {
            return;
        }
        model.queryGiftCardMallInfo(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> response) {
                view.onGiftActiveSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                // Failure is reported through the success callback with null, so the view tells
                // the two cases apart by the null.
                view.onGiftActiveSuccess(null);
            }
        });
    }

    public void queryGifts() {
        if (!isAttached()) {
            return;
        }
        cardsLoaded = false;
        packetsLoaded = false;
        // Example: if the packets reply arrives first, packetsLoaded becomes true while
        // cardsLoaded is still false, so nothing is reported; the cards reply then makes both true
        // and onQuerySuccess fires once.
        loadPackets();
        loadCardDetails();
    }

    public final void loadPackets() {
        // Called on its own, this resets only its own flag, so the report fires on completion
        // together with the card list already held.
        packetsLoaded = false;

        model.queryUserUnBindGiftCards(new OkHttpRequestCallback<ArrBean<GiftPacketBean>>() {
            @Override
            public void success(ArrBean<GiftPacketBean> response) {
                packets = response.getData();
                packetsLoaded = true;
                notifyIfLoaded();
            }

            @Override
            public void failure(ApiBean response) {
                packetsLoaded = true;
                notifyIfLoaded();
            }
        });

    }

    public final void loadCardDetails() {
        cardsLoaded = false;
        model.queryUserAllGiftCards(new OkHttpRequestCallback<ArrBean<GiftCardDetailBean>>() {
            @Override
            public void success(ArrBean<GiftCardDetailBean> response) {
                cardDetails = response.getData();
                cardsLoaded = true;
                notifyIfLoaded();
            }

            @Override
            public void failure(ApiBean response) {
                cardsLoaded = true;
                notifyIfLoaded();
            }
        });
    }

    // Reports to the view only once both requests have finished
    public final void notifyIfLoaded() {
        if (cardsLoaded && packetsLoaded) {
            view.onQuerySuccess(cardDetails, packets);
        }
    }
}

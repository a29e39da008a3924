/*
 * Serves the balance and recharge screen through rechargeModel for reads and buyModel for
 * cancelling. reload chains two requests: the assets reply is carried into loadGiftCards, whose
 * callbacks hand the view the catalogue together with those assets, so onQuerySuccess is called
 * once per reload as long as the view stays attached, whichever step fails. The consume list and
 * merchant balance load on their own without any loading state. Payment lookup and cancel reuse
 * the static GiftMallPresenter methods.
 */
package com.jy.t11.my.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.bean.GiftBalanceBean;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.bean.GiftConsumeBean;
import com.jy.t11.my.contract.GiftRechargeContract;
import com.jy.t11.my.model.GiftBuyModel;
import com.jy.t11.my.model.GiftRechargeModel;

/**
 * Balance and recharge screen: assets with the card catalogue, the consume records, the merchant
 * gift card balance, the status of a paid recharge order and cancelling a failed one.
 */
public class GiftRechargePresenter extends BasePresenter<GiftRechargeContract.View> implements GiftRechargeContract.Presenter {

    public GiftRechargeModel rechargeModel = new GiftRechargeModel();
    public GiftBuyModel buyModel = new GiftBuyModel();

    @Override
    public void onStart() {
        rechargeModel.cancel();
        buyModel.cancel();
    }

    /**
     * Reloads the user's assets, then the card catalogue, and hands both to the view together.
     * Failing assets still let the cards show (with no balance).
     */
    public void reload() {
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppGiftCardComplexRpcService/queryUserAssets";
        view.showLoading(key);
        rechargeModel.queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> result) {
                view.hideLoading(key);
                // The assets loading state is hidden before the catalogue's is shown, so the two
                // never overlap.
                loadGiftCards(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
                // The view must accept null assets here, after it has already been given the
                // error.
                loadGiftCards(null);
            }
        });
    }

    private void loadGiftCards(final GiftRechargeBean assets) {
        // Checked again because the view may have detached while the assets request was in flight.
        if (!isAttached()) {
            return;
        }
        final String key = "market-app/IAppCategoryRpcService/getLeafCategoryAndSkuList";
        view.showLoading(key);
        rechargeModel.getLeafCategoryAndSkuList(new OkHttpRequestCallback<ArrBean<GiftCardBean>>() {
            @Override
            public void success(ArrBean<GiftCardBean> result) {
                view.hideLoading(key);
                // assets is the value captured from reload and may be null.
                view.onQuerySuccess(result.getData(), assets);
            }

            @Override
            public void failure(ApiBean error) {
                view.hideLoading(key);
                view.onFailure(error);
                // onQuerySuccess still runs with a null list, so the screen can show the assets
                // even when the catalogue fails; the view sees onFailure first.
                view.onQuerySuccess(null, assets);
            }
        });
    }

    /**
     * Loads one page (10 rows) of gift card consume records.
     */
    public void loadConsumeList(int pageNo) {
        if (!isAttached()) {
            return;
        }
        // No showLoading is used, so a page load shows no loading state; only the data or an error
        // reaches the view.
        rechargeModel.queryGiftCardConsumeInfo(pageNo, new OkHttpRequestCallback<ArrBean<GiftConsumeBean>>() {
            @Override
            public void success(ArrBean<GiftConsumeBean> result) {
                // Data is handed over as is, so the view must deal with an empty or null page.
                view.onConsumeListSuccess(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Loads the user's gift card balance per merchant.
     */
    public void loadGiftBalance() {
        if (!isAttached()) {
            return;
        }
        rechargeModel.queryMerchantGiftCardBalance(new OkHttpRequestCallback<ObjBean<GiftBalanceBean>>() {
            @Override
            public void success(ObjBean<GiftBalanceBean> result) {
                view.onGetGiftBalance(result.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Reads the recharge order back after payment, as the mall does; the view decides from its
     * state whether it was paid.
     */
    public void queryPaymentStatus(String orderId) {
        // rechargeModel is passed as a GiftMallContract.Model, so it has to provide
        // getOrderDetail.
        GiftMallPresenter.queryPaymentStatus(view, rechargeModel, orderId);
    }

    /**
     * Cancels a recharge order whose payment failed, as the mall does; nothing is shown on success.
     */
    public void cancelOrder(String orderId) {
        // Cancelling goes through buyModel, the same model type the mall uses.
        GiftMallPresenter.cancelOrder(view, buyModel, orderId);
    }
}

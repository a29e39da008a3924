/*
 * Gathers the data shown after a payment completes by firing several order requests through
 * PaySuccessModel and merging three of their results. onPaySuccess resets the flags, shows a
 * loading state keyed by a request path string and starts the points and popup queries; only for
 * T+ users does it also start the vip and growth queries, otherwise it marks those two as already
 * loaded. Each callback marks its flag true on success and on failure, stores the data or null,
 * then calls notifyIfReady, which delivers popup, vip and growth together once all three flags are
 * true. Points and renewal info go to the view on their own.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.bean.PaySuccessPointBean;
import com.jy.t11.cart.bean.VipBean;
import com.jy.t11.cart.contract.PaySuccessContract;
import com.jy.t11.cart.model.PaySuccessModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;

public class PaySuccessPresenter extends BasePresenter<PaySuccessContract.View> implements PaySuccessContract.Presenter {

    /**
     * Issues every request; the presenter builds it in the constructor and owns it.
     */
    public PaySuccessModel model;

    /**
     * These three flags gate notifyIfReady; each becomes true once its request answers, even on
     * failure, so one failed call cannot hold the loading state open.
     */
    public boolean dialogLoaded = false;
    public boolean vipLoaded = false;
    public boolean growthLoaded = false;
    public HomeDialogBean homeDialog;
    public VipBean vip;
    public GrowthBean growth;


    public PaySuccessPresenter() {
        this.model = new PaySuccessModel();
    }

    @Override
    public void onStart() {
        // Cancels whatever the model has in flight each time the presenter starts.
        model.cancel();
    }

    public void queryGrowth(String orderId) {
        growthLoaded = false;
        model.calculateOrderGrowth(orderId, new OkHttpRequestCallback<ObjBean<GrowthBean>>() {
            @Override
            public void success(ObjBean<GrowthBean> bean) {
                growthLoaded = true;
                growth = bean.getData();
                notifyIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                growthLoaded = true;
                growth = null;
                notifyIfReady();
            }
        });
    }

    public void renewMember() {
        // Returns without a request when no view is attached, since both callbacks call the view.
        if (!isAttached()) {
            return;
        }
        model.getUserRenewInfo(new OkHttpRequestCallback<ObjBean<RenewBean>>() {
            @Override
            public void success(ObjBean<RenewBean> bean) {
                view.onMemberRenewSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                // A failure still reaches the view, as null data.
                view.onMemberRenewSuccess(null);
            }
        });
    }

    /**
     * The loading key passed here must match the one in notifyIfReady so the same loading state is
     * hidden.
     */
    public void onPaySuccess(String orderId, int payType) {
        if (!isAttached()) {
            return;
        }
        dialogLoaded = false;
        //查询支付成功返回的数据
        view.showLoading("market-other/IPayGiftQueryRpcService/payCompleteGetPopups");
        queryPoints(orderId);
        queryHomeDialog(orderId);
        //t+登录支付才查询
        if (UserManager.getInstance().isTplusFlag()) {
            vipLoaded = false;
            growthLoaded = false;
            queryVip(orderId);
            queryGrowth(orderId);
        } else {
            // Presets vip and growth as loaded so notifyIfReady waits only on the popup; these two
            // queries are never sent in this branch, so vip and growth keep whatever they held
            // before.
            vipLoaded = true;
            growthLoaded = true;
        }
    }

    /**
     * Runs after every one of the three callbacks; only the last of them to arrive finds all flags
     * true, hides the loading and passes the three results, any of which may be null.
     */
    public final void notifyIfReady() {
        if (dialogLoaded && vipLoaded && growthLoaded) {
            view.hideLoading("market-other/IPayGiftQueryRpcService/payCompleteGetPopups");
            view.onAfterPayInfoSuccess(homeDialog, vip, growth);
        }
    }

    public final void queryPoints(String orderId) {
        model.queryPayDetail(orderId, new OkHttpRequestCallback<ObjBean<PaySuccessPointBean>>() {
            @Override
            public void success(ObjBean<PaySuccessPointBean> bean) {
                // Points do not take part in the three-flag gate and go straight to the view.
                view.onQueryPointSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onQueryPointSuccess(null);
            }
        });
    }

    public final void queryHomeDialog(String orderId) {
        dialogLoaded = false;
        model.findNewPopup(orderId, new OkHttpRequestCallback<ObjBean<HomeDialogBean>>() {
            @Override
            public void success(ObjBean<HomeDialogBean> bean) {
                dialogLoaded = true;
                homeDialog = bean.getData();
                // User tags are cleared only when the popup query succeeds.
                UserManager.getInstance().clearUserTags();
                notifyIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                dialogLoaded = true;
                homeDialog = null;
                notifyIfReady();
            }
        });
    }

    /**
     * t+ 订单是否有更多的权益展示出来
     */
    public void queryVip(String orderId) {
        if (!isAttached()) {
            return;
        }
        vipLoaded = false;
        model.getOrderBaseInfo(orderId, new OkHttpRequestCallback<ObjBean<VipBean>>() {
            @Override
            public void success(ObjBean<VipBean> bean) {
                vipLoaded = true;
                vip = bean.getData();
                notifyIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                vipLoaded = true;
                vip = null;
                notifyIfReady();
            }
        });
    }

}

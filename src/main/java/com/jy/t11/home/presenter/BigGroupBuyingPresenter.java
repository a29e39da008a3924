/*
 * Sends a company bulk-purchase form, with its product list, to the server and drives the view's
 * loading indicator and result callbacks around that one request. The presenter must be attached
 * to a view before the call has any effect, and onStart calls the model's cancel method.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.contract.BigGroupBuyingContract;
import com.jy.t11.home.model.BigGroupBuyingModel;

import java.util.List;

public class BigGroupBuyingPresenter extends BasePresenter<BigGroupBuyingContract.View> implements BigGroupBuyingContract.Presenter {

    public BigGroupBuyingModel model = new BigGroupBuyingModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    /**
     * The endpoint path is used as the loading key, so the same string goes to showLoading and to
     * hideLoading on both outcomes; returning early when detached avoids touching a missing view.
     */
    public void saveCompanyBuyDetail(String companyName, String contactName, String contactPhone, String remark, List<BigGroupBuyingBean> products) {
        if (!isAttached()) return;
        String method = "market-app/IAppCompanyBuyRpcService/saveCompanyBuyDetail";
        view.showLoading(method);
        model.saveCompanyBuyDetail(companyName, contactName, contactPhone, remark, products, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean apiBean) {
                view.hideLoading(method);
                view.onFailure(apiBean);
            }

            @Override
            public void success(ApiBean apiBean) {
                view.hideLoading(method);
                view.onSaveCompanyBuyDetailSuccess();
            }
        });
    }
}

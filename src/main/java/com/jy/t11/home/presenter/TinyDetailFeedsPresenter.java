/*
 * Fetches one page of micro-detail feed data through tinyDetailFeedsModel and hands the result or
 * failure to TinyDetailFeedsContract.View. A loading indicator keyed by the service path stays up
 * for the request. onStart cancels the model's pending requests.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.contract.TinyDetailFeedsContract;
import com.jy.t11.home.model.TinyDetailFeedsModel;

public class TinyDetailFeedsPresenter extends BasePresenter<TinyDetailFeedsContract.View> implements
        TinyDetailFeedsContract.Presenter {

    public TinyDetailFeedsModel tinyDetailFeedsModel= new TinyDetailFeedsModel();

    public TinyDetailFeedsPresenter(){

    }

    /**
     * 供回调类访问视图
     */
    public static BaseView getMicroDetailSuccessView(TinyDetailFeedsPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getMicroDetailLoadedView(TinyDetailFeedsPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getMicroDetailFailureView(TinyDetailFeedsPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getMicroDetailFailedView(TinyDetailFeedsPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        tinyDetailFeedsModel.cancel();
    }

    /**
     * All four arguments go to the model unchanged.
     */
    public void loadMicroDetails(String microDetailId, int pageNum, String direction, String businesValuesType) {
        view.showLoading("market-other/IMicroDetailRpcService/queryMicroDetailList");
        tinyDetailFeedsModel.queryMicroDetails(microDetailId, pageNum, direction, businesValuesType, new OkHttpRequestCallback<ObjBean<TinyDetailBean>>() {
            @Override
            public void success(ObjBean<TinyDetailBean> response) {
                // The result or failure reaches the view before the loading indicator is hidden,
                // in both branches.
                view.onMicroDetailSuccess(response.getData());
                view.hideLoading("market-other/IMicroDetailRpcService/queryMicroDetailList");
            }

            @Override
            public void failure(ApiBean failReslut) {
                view.onFailure(failReslut);
                view.hideLoading("market-other/IMicroDetailRpcService/queryMicroDetailList");
            }
        });
    }
}

/*
 * Connects the goods-return screen to GoodReturnModel: each public method returns early when no
 * view is attached, starts one request and passes the parsed result to a matching View callback.
 * Price lookup and submission show a loading state keyed by their endpoint path and hide it under
 * the same key on both success and failure. Image upload uses an empty key and reports back with
 * the file name as a tag.
 */
package com.jy.t11.order.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.order.contract.GoodReturnContract;
import com.jy.t11.order.model.GoodReturnModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GoodReturnPresenter extends BasePresenter<GoodReturnContract.View> implements GoodReturnContract.Presenter {


    public GoodReturnModel model = new GoodReturnModel();

    @Override
    public void onStart() {
        // Called on every start, so requests the model has started are cancelled before new loads
        // are issued.
        model.cancel();
    }

    public void loadSaleReasons() {
        if (!isAttached()) return;
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson can parse
        // the body into a map of strings instead of a raw object.
        model.getAfterSaleReason(new OkHttpRequestCallback<ObjBean<Map<String, String>>>(new TypeReference<ObjBean<Map<String, String>>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Map<String, String>> response) {
                // The map, which may be null, goes to the view unchanged.
                view.onSaleReasonSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                view.onFailure(response);
            }
        });
    }

    public void loadRtnPrice(String orderCode, long skuId,
                             double returnAmount, String orderItemId) {
        if (!isAttached()) return;
        // The key is the endpoint path, and the matching hideLoading calls use the same string, so
        // this loading state is paired with only this request.
        view.showLoading("s11-ass/IAfterSaleRpcService/getRtnPrice");
        model.getReturnPrice(orderCode, skuId, returnAmount, orderItemId,
                new OkHttpRequestCallback<ObjBean<Double>>(new TypeReference<ObjBean<Double>>() {
                }.getType()) {
                    @Override
                    public void success(ObjBean<Double> response) {
                        view.hideLoading("s11-ass/IAfterSaleRpcService/getRtnPrice");
                        // The price is passed as a boxed Double, so the view receives whatever
                        // getData returns, including null.
                        view.getRtnPrice(response.getData());
                    }

                    @Override
                    public void failure(ApiBean response) {
                        view.hideLoading("s11-ass/IAfterSaleRpcService/getRtnPrice");
                        view.onFailure(response);
                    }
                });
    }

    public void submitAfterSale(long skuId, String orderCode, String orderItemId,
                                double returnAmount, String afterSaleCode, double payRefund,
                                List<String> picList, String remark) {
        if (!isAttached()) return;
        // Like loadRtnPrice, the loading key is the endpoint path and both outcomes hide it before
        // telling the view.
        view.showLoading("s11-ass/IAfterSaleRpcService/saveAfterSale");
        model.saveAfterSale(skuId, orderCode, orderItemId, returnAmount, afterSaleCode, payRefund,
                picList, remark, new OkHttpRequestCallback<ApiBean>(new TypeReference<ApiBean>() {
                }.getType()) {
                    @Override
                    public void failure(ApiBean response) {
                        view.hideLoading("s11-ass/IAfterSaleRpcService/saveAfterSale");
                        view.onFailure(response);
                    }

                    @Override
                    public void success(ApiBean response) {
                        view.hideLoading("s11-ass/IAfterSaleRpcService/saveAfterSale");
                        view.onSubmitSuccess(response);
                    }
                });
    }

    public void uploadImage(String type, String fileName, File file) {
        if (!isAttached()) return;
        // Uploads share the empty loading key, so overlapping uploads show and hide the same
        // loading state.
        this.view.showLoading("");
        model.uploadFile(type, fileName, file, new OkHttpRequestCallback<ObjBean<String>>(new TypeReference<ObjBean<String>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<String> response) {
                view.hideLoading("");
                // fileName comes back as the tag on both success and failure, so the view can
                // match each result to the picture it started.
                view.onUploadSuccess(response.getData(), fileName);
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("");
                view.onUploadFailed(fileName);
            }
        });
    }
}

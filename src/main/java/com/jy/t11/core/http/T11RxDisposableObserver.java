/*
 * Adapts request streams to two callbacks: each item goes to onSuccessCallBack, and any error is
 * reduced to an ApiBean for onErrorCallBack. Completion triggers nothing, so a stream that
 * completes without an item calls neither callback.
 */
package com.jy.t11.core.http;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.util.LogUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of request streams: each item goes to onSuccessCallBack, an error to onErrorCallBack
 * with the failed reply's envelope (or a THROW_EX envelope for other errors).
 */
public abstract class T11RxDisposableObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccessCallBack(T t);

    public abstract void onErrorCallBack(ApiBean apiBean);

    @Override
    public void onNext(T t) {
        onSuccessCallBack(t);
    }

    @Override
    public void onError(Throwable e) {
        ApiBean bean;
        // Only an ApiException with a non-null envelope is passed through; timeouts, parse errors
        // and an ApiException without an envelope are logged and replaced by a fresh THROW_EX
        // envelope, so onErrorCallBack never gets null.
        if (e instanceof OkHttpRequestRxBaseBeanCallback.ApiException
                && ((OkHttpRequestRxBaseBeanCallback.ApiException) e).getApiBean() != null) {
            bean = ((OkHttpRequestRxBaseBeanCallback.ApiException) e).getApiBean();
        } else {
            LogUtils.logError("rx request error: " + e);
            bean = new ApiBean();
            bean.setRtnStatus(ErrorCode.THROW_EX.getCode());
            bean.setRtnMsg(ErrorCode.THROW_EX.getValue());
        }
        onErrorCallBack(bean);
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Turns one request's outcome into a single Rx emission. success emits the parsed reply and
 * completes, or errors with an ApiException when the reply is null. failure either errors with the
 * envelope or, when errorOnFailure is false, re-reads the envelope as the reply type and emits it.
 * Nothing is emitted once the emitter is null or disposed.
 */
package com.jy.t11.core.http;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.ApiBean;

import io.reactivex.ObservableEmitter;

/**
 * Request callback that feeds an Rx emitter: a successful reply goes to onNext then onComplete.
 * Subclass it with the reply type fixed, e.g.
 * {@code new OkHttpRequestRxBaseBeanCallback<ObjBean<String>>(emitter, true) {}}.
 */
public class OkHttpRequestRxBaseBeanCallback<T> extends OkHttpRequestCallback<T> {

    /**
     * Error that carries the failed reply's envelope to the observer (see T11RxDisposableObserver).
     */
    public static class ApiException extends Exception {

        public final ApiBean apiBean;

        public ApiException(ApiBean apiBean) {
            // The message is the envelope's rtnMsg, or null when there is no envelope;
            // T11RxDisposableObserver reports a null envelope as THROW_EX.
            super(apiBean == null ? null : apiBean.getRtnMsg());
            this.apiBean = apiBean;
        }

        public ApiBean getApiBean() {
            return apiBean;
        }
    }

    public final ObservableEmitter<T> emitter;

    /**
     * true: a failure ends the stream with onError(ApiException); false: the failed envelope is
     * passed on with onNext like a reply, so a zip still completes.
     */
    public final boolean errorOnFailure;

    public OkHttpRequestRxBaseBeanCallback(ObservableEmitter<T> emitter, boolean errorOnFailure) {
        super();
        this.emitter = emitter;
        this.errorOnFailure = errorOnFailure;
    }

    @Override
    public void success(T t) {
        // Skipping a disposed emitter keeps a late onError from reaching RxJavaPlugins as
        // undeliverable.
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        if (t == null) {
            emitter.onError(new ApiException(OkHttpRequestManager.error(ErrorCode.ERR_NOT_JSON.getCode(), ErrorCode.ERR_NOT_JSON.getValue())));
            return;
        }
        emitter.onNext(t);
        emitter.onComplete();
    }

    @Override
    public void failure(ApiBean apiBean) {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        if (errorOnFailure) {
            emitter.onError(new ApiException(apiBean));
            return;
        }
        T asReply;
        try {
            // Round-trips the envelope through JSON into the type from getType(), so fields of T
            // with the envelope's names take its values; if that throws or yields null, the stream
            // errors as in the errorOnFailure case.
            asReply = JSON.parseObject(JSON.toJSONString(apiBean), getType());
        } catch (RuntimeException e) {
            asReply = null;
        }
        if (asReply == null) {
            emitter.onError(new ApiException(apiBean));
        } else {
            emitter.onNext(asReply);
            emitter.onComplete();
        }
    }
}

/*
 * Runs a built OkHttpRequest on the shared client and routes the outcome to a Callback. execute
 * builds a fresh Call, calls onBefore and enqueues. On the network thread it checks cancellation,
 * validates and parses, then posts onResponse or onError, always followed by onAfter, to the main
 * thread.
 */
package com.jy.t11.core.http.okhttp.request;

import com.jy.t11.core.http.okhttp.OkHttpUtils;
import com.jy.t11.core.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request ready to run; execute enqueues it and reports to the callback on the main
 * thread.
 */
public class RequestCall {

    public final OkHttpRequest okHttpRequest;
    public Request request;
    public Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall() {
        // Each buildCall makes a new Request and Call and overwrites these fields, so cancel
        // reaches only the latest call.
        request = okHttpRequest.generateRequest();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public <T> void execute(final Callback<T> callback) {
        buildCall();
        final int id = okHttpRequest.getId();
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (callback != null) {
            // onBefore runs synchronously on the thread that called execute, before the call is
            // queued.
            callback.onBefore(request, id);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                if (callback == null) return;
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, e, id);
                        callback.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                if (callback == null) {
                    // With no callback the response is only closed; the return comes before the
                    // try, so the finally close does not run as well.
                    response.close();
                    return;
                }
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!callback.validateResponse(response, id)) {
                        // For example a 404 reply becomes an IOException ending in "is : 404" and
                        // goes to onError.
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    // The response is closed in finally right after this returns, so
                    // parseNetworkResponse must take everything it needs from the body here, not
                    // later in onResponse.
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (final Exception e) {
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(c, e, id);
                            callback.onAfter(id);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}

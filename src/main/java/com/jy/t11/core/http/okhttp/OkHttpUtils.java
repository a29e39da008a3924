/*
 * Keeps one process-wide OkHttpClient that every RequestCall runs on, posts callback work to the
 * main thread, and cancels calls by request tag. Whichever of initClient or getInstance runs first
 * fixes the client. If getInstance runs first, the default client with 15 s timeouts is used and
 * any later initClient argument is ignored.
 */
package com.jy.t11.core.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.jy.t11.core.http.okhttp.builder.GetBuilder;
import com.jy.t11.core.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holder of the app's single OkHttpClient, and entry to the small request builders
 * ({@code OkHttpUtils.get().url(u).params(p).build().execute(callback)}).
 */
public class OkHttpUtils {

    /**
     * 15 000 ms, used for the connect, read and write timeouts of the default client.
     */
    public static final long DEFAULT_MILLISECONDS = 15_000L;

    /**
     * volatile so the double-checked lock in initClient never hands out a half-built instance.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        mOkHttpClient = okHttpClient;
    }

    /**
     * Only the first call's client is used; later calls return the existing instance unchanged.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs r on the main thread (at once when already there). The handler is made per call, so a
     * replaced main looper is always the one used.
     */
    public void runOnMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            // On the main thread r runs synchronously, before runOnMain returns; otherwise it runs
            // later from the main looper's queue.
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Cancels queued and running calls whose request tag is tag.
     */
    public void cancelTag(Object tag) {
        // Both lists are scanned because a call may be waiting for a dispatcher slot or already in
        // flight. Matching uses equals on the tag set in OkHttpRequest, and a null tag cancels
        // nothing.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

/*
 * Adapts the app's HTTP layer to the update library's network interface and hands every result
 * back to the library's callback. GET goes through OkHttpUtils and returns the raw response
 * string. POST and file download go through the request manager from RequestFactory. For POST the
 * response is unwrapped from ObjBean, and only its data is turned back into a JSON string.
 */
package com.jy.t11.core.manager.update;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.http.IDownloadCallback;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.http.okhttp.OkHttpUtils;
import com.jy.t11.core.http.okhttp.callback.StringCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class UpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callback) {
        // Parameters are first converted into a key-sorted map of strings. The response body is
        // passed on unchanged, and any request error goes to onError.
        OkHttpUtils
                .get()//
                .url(url)//
                .params(toSortedParams(params))//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callback) {

        // Only the data part of the wrapped response reaches the library. On failure, the server's
        // return message becomes the message of the Throwable.
        RequestFactory.getRequestManager(this).post(url, params, new OkHttpRequestCallback<ObjBean<UpdateInfoBean>>() {
            @Override
            public void success(ObjBean<UpdateInfoBean> resultBase) {
                callback.onSuccess(JSON.toJSONString(resultBase.getData()));
            }

            @Override
            public void failure(ApiBean resultBase) {
                callback.onError(new Throwable(resultBase.getRtnMsg()));
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final IUpdateHttpService.DownloadCallback callback) {
        // Each of the four download events is forwarded one to one with the same arguments.
        // Nothing is buffered or transformed.
        RequestFactory.getRequestManager(this).downloadFile(url, path, fileName, new IDownloadCallback() {
            @Override
            public void onSuccess(File response) {
                callback.onSuccess(response);
            }

            @Override
            public void onProgress(float progress, long total) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {

    }

    /**
     * A TreeMap keeps the keys in their natural string order, so {b=2, a=1} becomes {a=1, b=2}.
     * Each value is replaced by its toString(), which means a null value throws a
     * NullPointerException.
     */
    public final Map<String, String> toSortedParams(Map<String, Object> params) {
        Map<String, String> paramsMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue().toString());
        }
        return paramsMap;
    }

}

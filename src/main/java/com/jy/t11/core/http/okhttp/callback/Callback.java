/*
 * Declares the hooks RequestCall drives for one request: onBefore, then parseNetworkResponse, then
 * onResponse or onError, then onAfter, each given the request's id.
 */
package com.jy.t11.core.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a RequestCall. parseNetworkResponse runs on the network thread; the other methods
 * on the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Upload/download progress, 0 to 1.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Whether the HTTP response counts as a success; other codes go to onError.
     */
    public boolean validateResponse(Response response, int id) {
        // isSuccessful is true for codes 200 to 299; a false result makes RequestCall raise an
        // IOException naming the code.
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

/*
 * Reads the whole body into one string on the network thread, giving "" when there is no body.
 */
package com.jy.t11.core.http.okhttp.callback;

import okhttp3.Response;

/**
 * Hands back the response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}

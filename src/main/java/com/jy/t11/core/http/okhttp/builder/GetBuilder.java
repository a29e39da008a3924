/*
 * Builds GET requests whose params are encoded into the URL's query string before a GetRequest is
 * made from them.
 */
package com.jy.t11.core.http.okhttp.builder;

import android.net.Uri;

import com.jy.t11.core.http.okhttp.request.GetRequest;
import com.jy.t11.core.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET; the params become the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder params(Map<String, String> params) {
        // The map is stored, not copied, so a later addParams writes into the caller's map.
        this.params = params;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            // LinkedHashMap keeps insertion order, which becomes the order of the query
            // parameters.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Existing query parameters are kept and each entry is appended percent-encoded: params
        // {a=1, b=x y} add a=1&b=x%20y. A null url or empty params return url unchanged.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().toString();
    }

    @Override
    public RequestCall build() {
        String fullUrl = appendParams(url, params);
        return new GetRequest(fullUrl, tag, params, headers, id).build();
    }
}

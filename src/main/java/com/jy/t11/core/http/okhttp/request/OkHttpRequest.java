/*
 * Holds one request's settings and fills a shared Request.Builder with url, tag and headers at
 * construction. Subclasses add the method and body in buildRequestBody and buildRequest, which
 * generateRequest chains. build wraps the request in a RequestCall for execution.
 */
package com.jy.t11.core.http.okhttp.request;

import com.jy.t11.core.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request to build: url, tag, params, headers and a caller-chosen id passed back to the
 * callback. Subclasses say how the body and the final Request are made.
 */
public abstract class OkHttpRequest {

    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    public int id;

    public Request.Builder builder = new Request.Builder();

    public OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // A null url is handed to Exceptions.illegalArgument before the builder would receive it.
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url);
        if (tag != null) {
            // This tag is what OkHttpUtils.cancelTag matches against.
            builder.tag(tag);
        }
        if (headers != null && !headers.isEmpty()) {
            // Header names and values must be non-null, as OkHttp's Headers.Builder.add rejects
            // nulls.
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }
    }

    public abstract RequestBody buildRequestBody();

    public abstract Request buildRequest(RequestBody requestBody);

    public Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }
}

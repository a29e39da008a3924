/*
 * Base of the fluent request builders: each setter stores one field and returns the concrete
 * builder typed as T. This lets chained calls keep subclass methods such as content or addParams.
 */
package com.jy.t11.core.http.okhttp.builder;

import com.jy.t11.core.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common setters of the request builders.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    public String url;
    public Object tag;
    public Map<String, String> headers;
    public Map<String, String> params;
    /**
     * Stays 0 when id() is never called, and is passed back to every Callback method of the
     * request.
     */
    public int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}

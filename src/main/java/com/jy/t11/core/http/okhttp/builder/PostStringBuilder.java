/*
 * Collects the text body and its media type for a POST. build hands them, with the common fields,
 * to PostStringRequest, which turns a null body into "" and a null type into plain text.
 */
package com.jy.t11.core.http.okhttp.builder;

import com.jy.t11.core.http.okhttp.request.PostStringRequest;
import com.jy.t11.core.http.okhttp.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST with a text body.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    public String content;
    public MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}

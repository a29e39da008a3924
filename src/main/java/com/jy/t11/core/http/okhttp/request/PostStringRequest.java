/*
 * Makes a POST whose body is the content string in the given media type. params are stored by the
 * base class but never put into this body.
 */
package com.jy.t11.core.http.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a text body of the given media type (plain text when none is given).
 */
public class PostStringRequest extends OkHttpRequest {

    /**
     * Used when the builder gave no media type; the utf-8 charset makes RequestBody.create encode
     * the content as UTF-8.
     */
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    public String content;
    public MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content == null ? "" : content;
        this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
    }

    @Override
    public RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, content);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}

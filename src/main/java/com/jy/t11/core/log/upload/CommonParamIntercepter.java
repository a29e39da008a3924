/*
 * Rewrites log-upload POST bodies on their way out. The body is read as UTF-8 text, passed with
 * the URL path to CryptoUtil.buildSignedBody, and the result is sent as a JSON body in its place.
 */
package com.jy.t11.core.log.upload;

import com.jy.t11.core.log.util.CryptoUtil;
import com.jy.t11.core.manager.ApiManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Wraps each log upload body into the signed envelope (timeStamp, sign, nonceStr, content, key)
 * built by CryptoUtil, keyed on the request path; bodies go out as they are when ApiManager says
 * the backend takes plain JSON.
 */
public class CommonParamIntercepter implements Interceptor {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Bodiless and non-POST requests also pass through unchanged, so only POST bodies are ever
        // rewritten.
        if (body == null || !"POST".equals(request.method()) || !ApiManager.getInstance().isNeedEncry()) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String content = buffer.readUtf8();
        // encodedPath is the path alone, without host or query, so an endpoint is keyed the same
        // whatever query it carries.
        String signed = CryptoUtil.buildSignedBody(request.url().encodedPath(), content);
        // newBuilder keeps the URL and headers; only the body changes, and its content type is
        // always JSON.
        Request signedRequest = request.newBuilder()
                .post(RequestBody.create(MEDIA_TYPE_JSON, signed))
                .build();
        return chain.proceed(signedRequest);
    }
}

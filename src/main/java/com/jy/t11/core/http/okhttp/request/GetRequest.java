/*
 * Represents a GET call. No request body is produced, the requestBody argument is ignored, and the
 * final request comes from the inherited builder with the method set to GET.
 */
package com.jy.t11.core.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest
{

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }

    @Override
    public RequestBody buildRequestBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }

}

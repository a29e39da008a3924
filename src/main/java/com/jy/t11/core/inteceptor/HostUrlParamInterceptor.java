/*
 * Turns any request that carries a body into a fresh POST sent through OkHttpRequestManager,
 * instead of passing it down the interceptor chain. Requests without a body proceed unchanged. The
 * body must be a FormBody, because it is cast without a check.
 */
package com.jy.t11.core.inteceptor;

import com.jy.t11.core.http.OkHttpRequestManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HostUrlParamInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request oldRequest = chain.request();
    RequestBody oldBody = oldRequest.body();

    if (oldBody !=null){
      FormBody body = (FormBody) oldRequest.body();

      HashMap<String,Object> paramsWrapper = new HashMap<>();
      int bodySize = body.size();
      for(int i = 0; i < bodySize; i++){
        // Names and values stay URL-encoded, and a repeated name keeps only its last value.
        paramsWrapper.put(body.encodedName(i),body.encodedValue(i));
      }

      // Drops the leading slash, so "/api/user" becomes "api/user".
      String path = oldRequest.url().encodedPath().substring(1);
      return OkHttpRequestManager.getInstance(this).getPostRequest(path,paramsWrapper).execute();
    }
    return chain.proceed(chain.request());
  }

}

/*
 * Lazily builds and caches the single ApiService used for log uploads. It pairs an OkHttp client
 * that runs CommonParamIntercepter on each request with the base URL from Api, Gson conversion and
 * RxJava2 call adapting.
 */
package com.jy.t11.core.log.upload;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static Converter.Factory converterFactory = GsonConverterFactory.create();
    public static CallAdapter.Factory callAdapterFactory = RxJava2CallAdapterFactory.create();

    public static OkHttpClient okHttpClient;
    public static ApiService apiService;

    /**
     * The first call builds the client and service; later calls return the cached apiService, so
     * changing the factory fields afterwards has no effect.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new CommonParamIntercepter());
            okHttpClient = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.baseUrl(Api.baseUrl);
            retrofitBuilder.addConverterFactory(converterFactory);
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            apiService = retrofitBuilder.build().create(ApiService.class);
        }
        return apiService;
    }
}

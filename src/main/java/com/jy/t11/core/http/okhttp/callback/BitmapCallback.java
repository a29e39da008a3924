/*
 * Turns an HTTP response body into a Bitmap by decoding its byte stream; subclasses supply only
 * the result handling.
 */
package com.jy.t11.core.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

//针对Response是返回的是图片进行处理
public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}

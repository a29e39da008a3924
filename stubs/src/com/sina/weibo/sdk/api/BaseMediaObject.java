// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk; the served 11.x has another API and native code):
// common fields of a shared media object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;

    /** Keeps the thumbnail as JPEG bytes. */
    public void setThumbImage(Bitmap bitmap) {
        thumbData = toBytes(bitmap);
    }

    static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}

package com.jy.t11.core.glide;

import android.content.Context;
import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    /**
     * Keeping the application context avoids holding a reference to the passed-in activity.
     */
    public Context appContext;

    public GlideImageLoader(Context activity) {
        this.appContext = activity.getApplicationContext();
    }

    @Override
    public void f(ImageView iv, String path) {
        String url= "file://"+ path;
        GlideUtils.loadCenterCropImage(appContext, url, iv);
    }

    @Override
    public void i(ImageView iv, String path) {
        String url= "file://"+ path;
        GlideUtils.loadCenterCropImage(appContext, url, iv);
    }

    @Override
    public void E() {
        GlideUtils.clearMemoryCache(appContext);
    }

}

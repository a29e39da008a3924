package com.jy.t11.core.glide;

import android.content.Context;
import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    public Context appContext;

    public GlideImageLoader(Context activity) {
        // Keeps only the application context, so holding this loader does not retain the Activity
        // passed in.
        this.appContext = activity.getApplicationContext();
    }

    @Override
    public void loadPreImage(ImageView iv, String path) {
        String url= "file://"+ path;
        GlideUtils.loadCenterCropImage(appContext, url, iv);
    }

    @Override
    public void loadImage(ImageView iv, String path) {
        String url= "file://"+ path;
        GlideUtils.loadCenterCropImage(appContext, url, iv);
    }

    @Override
    public void clearMemoryCache() {
        GlideUtils.clearMemoryCache(appContext);
    }

}

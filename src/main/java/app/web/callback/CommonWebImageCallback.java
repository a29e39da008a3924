/*
 * Passes a loaded Drawable to CommonWebActivity.shareDrawableImage; a failed load hands this
 * callback and the URL back to ImageLoadHelper's ImageLoadCallback2 overload instead.
 */
package app.web.callback;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.web.CommonWebActivity;

import app.image.load.ImageLoadHelper;

public final class CommonWebImageCallback implements ImageLoadCallback2 {

    public final CommonWebActivity activity;

    public CommonWebImageCallback(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        activity.shareDrawableImage(drawable);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Carries a Drawable from an image request into ProductDetailActivity. A failure hands this
 * callback and the URL back to ImageLoadHelper's ImageLoadCallback2 overload instead of calling
 * the activity.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.home.ProductDetailActivity;

import app.image.load.ImageLoadHelper;

/**
 * Passes the loaded drawable to the activity's sharePoster.
 */
public final class ProductDetailDrawableCallback implements ImageLoadCallback2 {

    public final ProductDetailActivity detailActivity;

    public ProductDetailDrawableCallback(ProductDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        detailActivity.sharePoster(drawable);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Links a Bitmap load to ProductDetailActivity.setShareLogo, which receives the loaded bitmap
 * together with two ImageViews captured at construction. A failed load passes this callback and
 * the URL to ImageLoadHelper's ImageLoadCallback overload, and the activity is not called.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.home.ProductDetailActivity;

import app.image.load.ImageLoadHelper;

/**
 * Both views are held so that one loaded bitmap goes to setShareLogo together with them.
 */
public final class ProductDetailImageCallback implements ImageLoadCallback {

    public final ProductDetailActivity detailActivity;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public ProductDetailImageCallback(ProductDetailActivity detailActivity,
                                      ImageView primaryImage,
                                      ImageView secondaryImage) {
        this.detailActivity = detailActivity;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // The arguments are positional: primaryImage first, then secondaryImage, then the bitmap,
        // in the same order as the constructor.
        detailActivity.setShareLogo(primaryImage, secondaryImage, bitmap);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

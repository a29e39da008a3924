/*
 * Puts a loaded Drawable into the ImageView held since construction; a failed load hands this
 * callback and its URL back to ImageLoadHelper's ImageLoadCallback2 overload.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jy.t11.core.listener.ImageLoadCallback2;

import app.image.load.ImageLoadHelper;

public final class HomeImageViewCallback implements ImageLoadCallback2 {

    public final ImageView imageView;

    public HomeImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

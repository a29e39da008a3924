/*
 * Delivers one image load to a HomeTitleView: a loaded Drawable is passed to setGifLogo, while a
 * failure hands this same callback and the failed URL back to ImageLoadHelper.
 */
package app.home.widget;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.home.widget.v2.HomeTitleView;

import app.image.load.ImageLoadHelper;

public final class HomeTitleDrawableCallback implements ImageLoadCallback2 {
    public final HomeTitleView titleView;

    public HomeTitleDrawableCallback(HomeTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onSuccess(Drawable resource) {
        titleView.setGifLogo(resource);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Delivers one image load to a single slot of a ShortCardView. A loaded Drawable goes to
 * setBgImage together with the stored position. A failure hands this callback and the URL back to
 * ImageLoadHelper.
 */
package app.home.widget;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.home.widget.v2.ShortCardView;

import app.image.load.ImageLoadHelper;

public final class ShortCardDrawableCallback implements ImageLoadCallback2 {
    public final ShortCardView cardView;
    /**
     * Passed unchanged to setBgImage, so the drawable lands in the slot given at construction.
     */
    public final int position;

    public ShortCardDrawableCallback(ShortCardView cardView, int position) {
        this.cardView = cardView;
        this.position = position;
    }

    @Override
    public final void onSuccess(Drawable resource) {
        cardView.setBgImage(position, resource);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Delivers one image load to a HomeV3Fragment: a loaded Drawable goes straight to
 * setSecondFloorImage, while a failure hands this same callback and the failed URL back to
 * ImageLoadHelper.
 */
package app.home.fragment;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.home.fragment.HomeV3Fragment;

import app.image.load.ImageLoadHelper;

public final class HomeV3DrawableCallback implements ImageLoadCallback2 {
    public final HomeV3Fragment fragment;

    public HomeV3DrawableCallback(HomeV3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Drawable resource) {
        fragment.setSecondFloorImage(resource);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Delivers one image load to a HomeV2Fragment: a loaded Drawable goes straight to setTopDrawable,
 * while a failure hands this same callback and the failed URL back to ImageLoadHelper.
 */
package app.home.fragment;

import android.graphics.drawable.Drawable;

import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.home.fragment.HomeV2Fragment;

import app.image.load.ImageLoadHelper;

public final class HomeV2DrawableCallback implements ImageLoadCallback2 {
    public final HomeV2Fragment fragment;

    public HomeV2DrawableCallback(HomeV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Drawable resource) {
        fragment.setTopDrawable(resource);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Pairs a loaded Bitmap with the RedCardBean captured at construction and passes both to
 * CommonWebActivity.shareRedCardBitmap. A failed load hands this callback and the URL back to
 * ImageLoadHelper.
 */
package app.web.callback;

import android.graphics.Bitmap;

import com.jy.t11.core.bean.RedCardBean;
import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.web.CommonWebActivity;

import app.image.load.ImageLoadHelper;

public final class RedCardImageCallback implements ImageLoadCallback {

    public final CommonWebActivity activity;
    public final RedCardBean redCard;

    public RedCardImageCallback(CommonWebActivity activity, RedCardBean redCard) {
        this.activity = activity;
        this.redCard = redCard;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // The bean comes first and the bitmap second, matching shareRedCardBitmap's parameter
        // order.
        activity.shareRedCardBitmap(redCard, bitmap);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

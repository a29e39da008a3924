/*
 * Image-load callback for a short home card: a downloaded file goes straight to the card view with
 * the stored width, and a failure does nothing.
 */
package app.ui.home.widget.card.target;

import com.jy.t11.core.listener.ImageLoadCallback3;
import com.jy.t11.home.widget.v3.HomeShortCardV3View;

import java.io.File;

/**
 * Hands the downloaded background file of a short card to the card, which decodes it at the width
 * given at construction.
 */
public final class ShortCardBgLoadCallback implements ImageLoadCallback3 {
    public final HomeShortCardV3View cardView;
    /**
     * width is fixed at construction, so the bitmap is scaled for the column it was requested for.
     */
    public final int width;

    public ShortCardBgLoadCallback(HomeShortCardV3View cardView, int width) {
        this.cardView = cardView;
        this.width = width;
    }

    @Override
    public final void onSuccess(File file) {
        // The width stored at construction is used, not the card's width at the time the load
        // finishes.
        cardView.setCardBitmap(width, file);
    }

    @Override
    public void onFailure(String errorDesc) {
        // The card keeps the background it already shows.
    }
}

package com.jy.t11.core.widget.blurview;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for BlurView.
 */
public interface BlurAlgorithm {

    /**
     * Blurs the bitmap with the given radius (in pixels of the bitmap) and returns the result,
     * which may be the same bitmap.
     */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    /**
     * Frees what the algorithm holds.
     */
    void destroy();
}

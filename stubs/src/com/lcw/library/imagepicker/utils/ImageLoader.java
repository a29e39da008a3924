// Stand-in for ImagePicker (com.lcw.library.imagepicker, lichenwei 2.x; not served):
// how the picker loads thumbnails; the app supplies it.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** Loads a grid thumbnail. */
    void loadImage(ImageView imageView, String imagePath);

    /** Loads a large preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}

package app.image.load;

import com.jy.t11.core.listener.ImageLoadCallback2;

public final class ImageLoadHelper2 {

    /**
     * Empty body: the callback is never invoked, so onFailure retries end here.
     */
    public static void loadImage(ImageLoadCallback2 callback, String imageUrl) {
    }
}

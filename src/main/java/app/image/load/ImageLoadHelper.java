package app.image.load;

import com.jy.t11.core.listener.ImageLoadCallback;

public final class ImageLoadHelper {

    /**
     * Empty body: the callback is never invoked, so onFailure retries end here.
     */
    public static void loadImage(ImageLoadCallback callback, String imageUrl) {
    }
}

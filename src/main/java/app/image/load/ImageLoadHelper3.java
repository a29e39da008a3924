package app.image.load;

import com.jy.t11.core.listener.ImageLoadCallback3;

public final class ImageLoadHelper3 {

    /**
     * Empty body: the callback is never invoked, so onFailure retries end here.
     */
    public static void loadImage(ImageLoadCallback3 callback, String imageUrl) {
    }
}
